/*
 * Builds or shrinks maps while keeping entry order. Empty and single-entry results use emptyMap
 * and singletonMap, and larger ones are LinkedHashMap copies in iteration order.
 */
package collections

import java.util.Collections
import java.util.LinkedHashMap

fun <K, V> Map<out K, V>.simplifiedMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        // The single entry is read through the iterator and returned as an immutable singleton
        // map.
        1 -> with(entries.iterator().next()) { Collections.singletonMap(key, value) }
        else -> copyToLinkedMap()
    }
}

/**
 * The HashMap capacity that holds expectedSize entries at the default load factor without a resize.
 */
private fun mapCapacity(expectedSize: Int): Int = (expectedSize / 0.75f + 1).toInt()

fun <K, V> Map<out K, V>.copyToLinkedMap(): LinkedHashMap<K, V> {
    return LinkedHashMap(this)
}

fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> {
    val capacity = pairs.size
    // The initial capacity equals the pair count, so 3 pairs give a capacity of 3.
    val result = LinkedHashMap<K, V>(capacity)
    result.putPairs(pairs)
    return result
}

fun <K, V> LinkedHashMap<K, V>.putPairs(pairs: Array<out Pair<K, V>>) {
    var index = 0
    while (index < pairs.size) {
        val pair = pairs[index]
        // A repeated key overwrites the earlier value but keeps the key's first position.
        this.put(pair.first, pair.second)
        index++
    }
}

/**
 * Sized like simplifiedMap: 0 gives an empty map, 1 a singleton, and more a LinkedHashMap in list
 * order.
 */
fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> {
            val pair = get(0)
            Collections.singletonMap(pair.first, pair.second)
        }
        else -> {
            val result = LinkedHashMap<K, V>(size)
            for (index in 0 until size) {
                val pair = get(index)
                result.put(pair.first, pair.second)
            }
            result
        }
    }
}
