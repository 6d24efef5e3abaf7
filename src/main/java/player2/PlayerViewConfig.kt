package player2

import controls.Callback
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView

/**
 * Every member except timeStyle may be null.
 */
class PlayerViewConfig(
        val playerView: DefaultPlayerView?,
        val timeStyle: TimeStyle,
        val controls: Callback?,
        val markers: ArrayList<Marker>?
)
