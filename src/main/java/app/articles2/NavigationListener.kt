/*
 * Forwards a click to the hosting activity's onBackPressed, and does nothing once the fragment has
 * no activity.
 */
package app.articles2

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The toolbar's back arrow: goes back as the back key does.
 */
class NavigationListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
