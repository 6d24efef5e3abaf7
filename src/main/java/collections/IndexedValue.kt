package collections

/**
 * Represents a value with its index.
 * @property index The index of the value.
 * @property value The value.
 */
public data class IndexedValue<out T>(val index: Int, val value: T)
