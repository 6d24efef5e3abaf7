/*
 * Handles a click by restarting a load on the target; which load runs depends on kind.
 */
package app.live

import android.view.View
import hilt.ui.PlayerFragment
import web.WebPageHolder

class ActionClickListener(
        private val target: Any,
        private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Kind 1 reloads the holder's url in its web view. Any kind other than 0 or 1 re-sets
        // videoIds to its own value.
        when(kind) {
            0 -> (target as LivePlayerFragment).videoViewModel.fetchVideo()
            1 -> with(target as WebPageHolder) {
                binding.articleWebView.loadUrl(url)
            }
            else -> (target as PlayerFragment).detailsViewModel.videoIds.run { value = value }
        }
    }
}
