/*
 * Handles toolbar menu clicks for MainFragment: only the settings item is consumed and returns
 * true, and any other item returns false, reporting it as not handled.
 */
package app.ui.main

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import pl.zalsavan.info.R

class MenuItemClickListener(private val owner: MainFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // The settings item opens the settings screen.
            R.id.settings -> {
                owner.navigator.openSettings()
            }
            else -> return false
        }
        return true
    }
}
