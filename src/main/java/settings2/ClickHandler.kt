package settings2

import android.view.View
import androidx.fragment.app.Fragment
import ui.video.player.PlayerFragment

class ClickHandler(@JvmField val fragment: Fragment, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Action 0 needs a SettingsFragment and any other value a PlayerFragment; the wrong
        // fragment throws ClassCastException.
        when (action) {
            0 -> {
                val settingsFragment = fragment as SettingsFragment
                with(SettingsFragment) {
                    settingsFragment.navigator.openPlayer(false, true, true)
                }
            }
            else -> {
                val playerFragment = fragment as PlayerFragment
                playerFragment.viewmodel.onActionClick()
            }
        }
    }
}
