/*
 * Binary search over the first size elements of a sorted primitive array, returning the hit index
 * or the complement of the insertion point.
 */
package collection

object BinarySearchUtils {
    val EMPTY_INTS = intArrayOf()
    val EMPTY_OBJECTS = arrayOf<Any>()

    // Returns the index of value in the first size elements, or the bitwise complement of its insertion point.
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            // Infix ushr binds looser than +, so this is (lo + hi) ushr 1, and the unsigned shift
            // keeps the midpoint correct even if the sum overflows.
            val mid = lo + hi ushr 1
            val midVal = array[mid]

            if (midVal < value) {
                lo = mid + 1
            } else {
                if (midVal <= value) {
                    return mid
                }

                hi = mid - 1
            }
        }

        // For [1,3,5] with value 4: mid 1 gives lo 2, then mid 2 gives hi 1, so the result is
        // 2.inv() = -3.
        return lo.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else {
                if (midVal <= value) return mid
                hi = mid - 1
            }
        }
        return lo.inv()
    }
}
