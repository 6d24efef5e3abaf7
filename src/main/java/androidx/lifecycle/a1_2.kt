/*
 * A ViewModel holding only an insertion-ordered map of string keys to arbitrary values.
 */
package androidx.lifecycle

import java.util.LinkedHashMap

class a1_2 : ViewModel() {
    val b = LinkedHashMap<String, Any>()
}
