/*
 * Does nothing once the fragment is detached, because activity is then null.
 */
package app.ui.main

import android.view.View

/**
 * MainFragment's toolbar navigation: goes back as the back key does.
 */
class NavigationClickListener(private val owner: MainFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.activity?.onBackPressed()
    }
}
