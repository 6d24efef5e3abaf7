package ui.video.player

import android.view.View
import fullscreen.FullscreenController

/**
 * Hides the system bars again when they come back while the player is in fullscreen.
 */
class SystemUiListener(private val host: PlayerFragment) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0 &&
            host.fullscreenHandler.state == FullscreenController.FullscreenState.ON
        ) {
            host.setFullscreen(true)
        }
    }
}
