package settings2

import android.view.View
import androidx.fragment.app.Fragment

class ClickHandler(@JvmField val fragment: Fragment, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Action 0 is the consents row, any other value the push row; both need a
        // SettingsFragment.
        when (action) {
            0 -> {
                val settingsFragment = fragment as SettingsFragment
                settingsFragment.navigator.openConsents(false, true, true)
            }
            else -> {
                val settingsFragment = fragment as SettingsFragment
                settingsFragment.navigator.openPushSettings()
            }
        }
    }
}
