package holder

/**
 * Marks a list holder whose row is not clickable: BaseListAdapter sets no click listener on it.
 */
interface FixedItem
