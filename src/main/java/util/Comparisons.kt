package util

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookups of the binding classes, handed on to androidx.viewbinding.
 */
object Comparisons {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
