/*
 * Ignores clicks once the fragment is no longer added, so the action never runs against a detached
 * fragment.
 */
package app.gallery

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Runs an action of a fragment on click; the action gets the clicked view.
 */
class FragmentClickListener(private val fragment: Fragment, private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.isAdded) action(view)
    }
}
