/*
 * Exposes the DefaultPlayerView inside the player layout; bind expects a ViewGroup root and finds
 * the player view by R.id.playerView.
 */
package binding

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import pl.zalsavan.info.R
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView

/**
 * Binds the player layout: a frame around the player view.
 */
class PlayerBinding(private val rootView: ViewGroup, val playerView: DefaultPlayerView) : ViewBinding {
    /**
     * rootView is private, so callers reach the root only through getRoot.
     */
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = PlayerBinding(view as ViewGroup, view.findViewById(R.id.playerView))
    }
}
