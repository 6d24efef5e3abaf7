/*
 * Wraps a base context while keeping the fragment it belongs to. The second constructor takes the
 * base from a LayoutInflater's context.
 */
package app.componentmanager

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/**
 * The context that a fragment with its own component hands out and inflates its views with.
 */
class ComponentContextWrapper(base: Context?, val fragment: Fragment) : ContextWrapper(base) {

    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)
}
