/*
 * Each tab has its own instance that holds the tab index; null is always passed as selectTab's
 * second argument.
 */
package app.ui.main

import android.view.View

/**
 * A tab of MainFragment's bottom bar: selects that tab.
 */
class TabClickListener(private val owner: MainFragment, private val tab: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.selectTab(tab, null)
    }
}
