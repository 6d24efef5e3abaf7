/*
 * Static helpers that Java can call to find a child view by id under a binding's root. A missing
 * required view throws with its resource name, such as app:id/titleView, after "Missing required
 * view with ID: ".
 */
package util

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookups of the binding classes, handed on to androidx.viewbinding.
 */
object ViewLookups {
    /**
     * Returns null when no view under rootView has the id.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /**
     * As findChildViewById, but a missing view throws with its id's name.
     */
    @JvmStatic
    fun <T : View> requireChildViewById(rootView: View, id: Int): T = findChildViewById(rootView, id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}
