/*
 * Reads the stored consent string through CMPStorage and adds nothing to it.
 */
package cmp

class CmpRepository(private val cmpStorage: CMPStorage) {

    fun getTcString(): String? = cmpStorage.getTcString()

}
