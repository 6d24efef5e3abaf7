/*
 * Handles a click by reloading data. Kind 0 makes a LivePlayerFragment fetch its video. Any other
 * kind re-sets a PlayerFragment's videoIds to its own value.
 */
package app.live

import android.view.View
import app.player.BasePlayerFragment
import hilt.ui.PlayerFragment

class RefreshClickListener(
        private val target: BasePlayerFragment,
        private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The target must match the type its kind expects, or the cast throws.
        when(kind) {
            0 -> (target as LivePlayerFragment).videoViewModel.fetchVideo()
            else -> (target as PlayerFragment).detailsViewModel.videoIds.run { value = value }
        }
    }
}
