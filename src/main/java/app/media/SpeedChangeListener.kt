/*
 * Applies a chosen speed to a player screen's settings layer and to its controller.
 */
package app.media

import th.ValueListener
import app.player.BasePlayerFragment

class SpeedChangeListener : ValueListener<Any> {

    lateinit var fragment: Any

    /**
     * The value is applied as playback speed to both the selector and the controller;
     * fragment must be a BasePlayerFragment that is already assigned.
     */
    override fun onValueChanged(value: Any) {
        // Any Number works, so an Int 2 becomes 2.0f. A value that is not a number throws
        // ClassCastException.
        val speed = (value as Number).toFloat()

        (fragment as BasePlayerFragment).run {
            val playerView = playerView
            playerView.settingsLayer.controller.updatePlaybackSpeed(speed)
            val controller = playerController()
            // PlaybackParameters(speed) keeps the default pitch.
            controller.playbackParameters = com.google.android.exoplayer2.PlaybackParameters(speed)
            controller.applyPlaybackParameters()
        }
    }
}
