/*
 * Reacts to system UI visibility changes and consults the host's fullscreen state.
 */
package app.live

import android.view.View
import fullscreen.FullscreenController
import fullscreen.FullscreenController.FullscreenState

/**
 * Puts a player back in fullscreen when the system bars come back while its fullscreen is on.
 */
class SystemUiVisibilityListener(private val host: FullscreenHost) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // A clear FULLSCREEN flag means the bars are showing. Only then, and only while the state
        // is ON, is setFullscreen(true) called again. For example, a swipe that reveals the bars
        // in fullscreen triggers it.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0 && host.fullscreenHandler.state == FullscreenState.ON) {
            host.setFullscreen(true)
        }
    }

    /** A player screen whose fullscreen this listener keeps. */
    interface FullscreenHost {
        val fullscreenHandler: FullscreenController
        fun setFullscreen(enable: Boolean)
    }
}
