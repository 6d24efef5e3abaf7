/*
 * Keeps each tab's custom TextView styled to match selection and stores the selected position in
 * the fragment, which saves it in onSaveInstanceState. Selecting a tab whose text is non-empty
 * also reports that text as a user action, while reselecting a tab does nothing.
 */
package mainread

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import pl.zalsavan.info.R

internal class TabSelectionListener(private val fragment: ReadFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.selectedTab = tab.position
        (tab.customView as TextView?)?.apply {
            setTextAppearance(R.style.TextAppearance_App_Tab_Selected)
            if (!text.isNullOrEmpty()) {
                fragment.audienceAnalytics.sendUserAction(text.toString())
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as TextView?)?.setTextAppearance(R.style.TextAppearance_App_Tab_Unselected)
    }
}
