package player2

import controls.Callback
import controls.ControlView
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView

/**
 * Only controls may be null; a screen without extra controls passes no extraControls.
 */
class PlayerViewConfig(
        val playerView: DefaultPlayerView,
        val timeStyle: TimeStyle,
        val controls: Callback?,
        val extraControls: ArrayList<ControlView> = ArrayList()
)
