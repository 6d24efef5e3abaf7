/*
 * The click ignores its view; when the fragment has no activity, activity is null and nothing
 * happens.
 */
package category

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A screen's toolbar "up": goes back as the back key does.
 */
class NavigationClickHandler(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
