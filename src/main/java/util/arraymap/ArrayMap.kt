/*
 * Implements a MutableMap on top of HashArrayStorage, and every view works through the storage's
 * index-based accessors such as keyAt, valueAt, indexOfKey, indexOfValue, removeAt and setValueAt.
 * The entries, keys and values views are each created on first access and then cached. Each view
 * reads and writes the map itself, so a change made through a view appears in the map, and a
 * change to the map appears in the view. Iterators walk storage indices upward and step back one
 * index after each removal. All views reject add with UnsupportedOperationException.
 */
package util.arraymap

import java.util.NoSuchElementException

/**
 * A [MutableMap] backed by [HashArrayStorage], exposing live entry, key and value views.
 *
 * @param K type of storage keys
 * @param V type of storage values
 */
open class ArrayMap<K, V> : HashArrayStorage<K, V>, MutableMap<K, V> {

    /**
     * These caches are filled by the entries, keys and values getters, and once set, the same view
     * object is returned on every later access.
     */
    var entrySetCache: EntrySet? = null
    var keySetCache: KeySet? = null
    var valuesCache: ValueCollection? = null

    constructor() : super()
    constructor(capacity: Int) : super(capacity)
    constructor(storage: HashArrayStorage<K, V>) : super(storage)

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = entrySetCache ?: EntrySet().also { entrySetCache = it }

    /**
     * Each element is cast unchecked to K before containsKey, and an empty collection yields true.
     */
    @Suppress("UNCHECKED_CAST")
    fun containsAllKeys(elements: Collection<*>): Boolean {
        elements.forEach {
            if (super.containsKey(it as K).not()) {
                return false
            }
        }
        return true
    }

    override val keys: MutableSet<K>
        get() = keySetCache ?: KeySet().also { keySetCache = it }

    @Suppress("UNCHECKED_CAST")
    fun removeAllKeys(elements: Collection<*>): Boolean {
        // Returns true when at least one key was removed, judged only by comparing the size before
        // and after; duplicates in elements do no harm.
        val prevSize = size
        for (it in elements) {
            super.remove(it as K)
        }
        return prevSize != size
    }

    fun retainAllKeys(elements: Collection<*>): Boolean {
        var prevSize = size
        // Walks indices from the last one down to 0, so removing the entry at i does not disturb
        // the lower indices still to be checked.
        for (i in (prevSize - 1) downTo 0) {
            if (elements.contains(keyAt(i)).not()) {
                removeAt(i)
            }
        }
        return prevSize != size
    }

    override fun putAll(from: Map<out K, V>) {
        // Grows storage once for the worst case in which none of the keys in from is already
        // present; keys that overlap simply leave spare capacity.
        ensureCapacity(from.size + size)
        for ((k, v) in from) put(k, v)
    }

    override val values: MutableCollection<V>
        get() = valuesCache ?: ValueCollection().also { valuesCache = it }

    /**
     * Iteration, size and removal go through EntryIterator, while add is rejected.
     */
    inner class EntrySet : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {

        override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
            throw UnsupportedOperationException()
        }

        override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = EntryIterator()

        override val size: Int
            get() = this@ArrayMap.size
    }

    inner class ValueCollection : MutableCollection<V> {

        override val size: Int
            get() = this@ArrayMap.size

        override fun add(element: V): Boolean {
            throw UnsupportedOperationException()
        }

        override fun addAll(elements: Collection<V>): Boolean {
            throw UnsupportedOperationException()
        }

        override fun clear() {
            this@ArrayMap.clear()
        }

        /**
         * Returns true when indexOfValue reports a non-negative index.
         */
        override fun contains(element: V): Boolean = indexOfValue(element) >= 0

        override fun containsAll(elements: Collection<V>): Boolean {
            for (v in elements) if (!contains(v)) return false
            return true
        }

        override fun isEmpty(): Boolean = this@ArrayMap.isEmpty()

        override fun iterator(): MutableIterator<V> = ValueIterator()

        /**
         * Removes only the single entry at the index that indexOfValue returns, even if other keys
         * hold an equal value.
         */
        override fun remove(element: V): Boolean {
            val index = indexOfValue(element)
            if (index >= 0) {
                removeAt(index)
                return true
            }
            return false
        }

        override fun removeAll(elements: Collection<V>): Boolean {
            var prevSize = size
            var isChange = false
            var i = 0
            // After a removal, i is stepped back and the bound lowered, so the next pass rechecks
            // the same index. For example, with values [a, a, b] and elements {a}, index 0 is
            // checked twice and both a entries are removed.
            while (i < prevSize) {
                val element = valueAt(i)
                if (elements.contains(element)) {
                    removeAt(i)
                    prevSize--
                    i--
                    isChange = true
                }
                i++
            }
            return isChange
        }

        override fun retainAll(elements: Collection<V>): Boolean {
            var prevSize = size
            var isChange = false
            var i = 0
            while (i < prevSize) {
                val element = valueAt(i)
                if (elements.contains(element).not()) {
                    removeAt(i)
                    prevSize--
                    i--
                    isChange = true
                }
                i++
            }
            return isChange
        }
    }

    inner class KeySet : MutableSet<K> {

        override val size: Int
            get() = this@ArrayMap.size

        override fun add(element: K): Boolean {
            throw UnsupportedOperationException()
        }

        override fun addAll(elements: Collection<K>): Boolean {
            throw UnsupportedOperationException()
        }

        override fun clear() {
            this@ArrayMap.clear()
        }

        override fun contains(element: K): Boolean = this@ArrayMap.containsKey(element)

        override fun containsAll(elements: Collection<K>): Boolean {
            return this@ArrayMap.containsAllKeys(elements)
        }

        /**
         * Two sets are equal when their sizes match and every element of other is a key here; an
         * element whose lookup throws a NullPointerException or ClassCastException makes the
         * result false instead of an error.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other is Set<*>) {
                return try {
                    if (size == other.size && containsAllKeys(other)) {
                        return true
                    } else false
                } catch (_: NullPointerException) {
                    false
                } catch (_: ClassCastException) {
                    false
                }
            }
            return false
        }

        /**
         * Sums the key hash codes, counting null as 0, so equal key sets give equal hashes as the
         * Set contract requires.
         */
        override fun hashCode(): Int {
            var hash = 0
            var i = size - 1
            while (i >= 0) {
                val key = keyAt(i)
                hash += key?.hashCode() ?: 0
                i--
            }
            return hash
        }

        override fun isEmpty(): Boolean = this@ArrayMap.isEmpty()

        override fun iterator(): MutableIterator<K> = KeyIterator()

        override fun remove(element: K): Boolean {
            val index = indexOfKey(element)
            if (index >= 0) {
                removeAt(index)
                return true
            }
            return false
        }

        override fun removeAll(elements: Collection<K>): Boolean {
            return this@ArrayMap.removeAllKeys(elements)
        }

        override fun retainAll(elements: Collection<K>): Boolean {
            return this@ArrayMap.retainAllKeys(elements)
        }
    }

    /**
     * size is a snapshot of the map size taken at creation and lowered only by remove through this
     * iterator.
     */
    abstract inner class ArrayIterator<T>(var size: Int) : MutableIterator<T> {

        var index = 0
        /**
         * next sets this flag and remove clears it, which allows one remove per next; any other
         * call to remove throws IllegalStateException.
         */
        var canRemove = false

        override fun hasNext(): Boolean = index < size
        override fun remove() {
            if (canRemove) {
                // index steps back first so that it names the element next just returned; the
                // following next then reads whatever now occupies that slot.
                size--
                index--
                removeAt(index)
                canRemove = false
                return
            }
            throw IllegalStateException()
        }

        override fun next(): T {
            val element = elementAt(index)
            index++
            canRemove = true
            return element
        }

        abstract fun elementAt(index: Int): T
        abstract fun removeAt(index: Int)
    }

    inner class KeyIterator : ArrayIterator<K>(this@ArrayMap.size) {

        override fun elementAt(index: Int): K = this@ArrayMap.keyAt(index)

        override fun removeAt(index: Int) {
            this@ArrayMap.removeAt(index)
        }
    }

    inner class ValueIterator : ArrayIterator<V>(this@ArrayMap.size) {

        override fun elementAt(index: Int): V = this@ArrayMap.valueAt(index)

        override fun removeAt(index: Int) {
            this@ArrayMap.removeAt(index)
        }
    }

    // Iterates the entries and serves as the entry returned for the current position.
    inner class EntryIterator : MutableIterator<MutableMap.MutableEntry<K, V>>,
        MutableMap.MutableEntry<K, V> {

        /**
         * position starts at -1 so the first next moves to index 0; end is the last valid index,
         * fixed from the map size at creation and lowered by remove.
         */
        var position = -1
        var end = size - 1
        var canRemove = false

        override val key: K
            get() {
                // The iterator is itself the entry, so key, value, setValue, equals and hashCode
                // all read the current position and throw unless next has been called since the
                // last remove.
                if (canRemove) return keyAt(position)
                throw IllegalStateException("This container does not support retaining Map.Entry objects")
            }

        override val value: V
            get() {
                if (canRemove) return valueAt(position)
                throw IllegalStateException("This container does not support retaining Map.Entry objects")
            }

        override fun hasNext(): Boolean = position < end

        override fun equals(other: Any?): Boolean {
            if (canRemove.not()) throw IllegalStateException("This container does not support retaining Map.Entry objects")
            if (other is Map.Entry<*, *>) {
                return if (other.key == keyAt(position) && other.value == valueAt(position)) true
                else false
            }
            return false
        }

        override fun hashCode(): Int {
            if (!canRemove) throw IllegalStateException("This container does not support retaining Map.Entry objects")
            val key = keyAt(position)
            val value = valueAt(position)
            // Follows the Map.Entry hash rule: the key hash xor the value hash, with null counted
            // as 0.
            return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
        }

        override fun next(): MutableMap.MutableEntry<K, V> {
            if (hasNext()) {
                position++
                canRemove = true
                // Returns the same object on every call, so an entry kept across a later next
                // reflects the new position.
                return this
            }
            throw NoSuchElementException()
        }

        override fun remove() {
            if (!canRemove) throw IllegalStateException()
            this@ArrayMap.removeAt(position)
            // Lowering both position and end means the next call to next lands on the same index
            // again.
            position--
            end--
            canRemove = false
        }

        override fun setValue(newValue: V): V {
            if (canRemove) {
                // Writes the new value into storage at the current index and returns whatever
                // setValueAt returns.
                return setValueAt(position, newValue)
            }
            throw IllegalStateException("This container does not support retaining Map.Entry objects")
        }

        override fun toString(): String {
            return "$key=$value"
        }
    }
}
