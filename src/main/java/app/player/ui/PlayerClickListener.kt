/*
 * Handles taps on a player view's controls, and the kind fixed at construction picks the action.
 */
package app.player.ui

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import transitions.ChangeTransition
import transitions.Transitions

/**
 * Clicks on the controls layer of a player view. Kind 2 opens the settings panel in place of the
 * controls (PlayerControlClickListener closes it again); any other kind jumps to the live edge.
 */
class PlayerClickListener(private val playerView: DefaultPlayerView, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == KIND_SETTINGS) {
            val holder = playerView.layerController
            // Begun before the two visibility changes below, so those changes happen inside the
            // transition.
            Transitions.beginDelayed(holder.playerView, ChangeTransition())
            holder.mainControlsLayer.binding.root.visibility = View.GONE
            val settings = holder.settingsLayer.binding.root
            settings.visibility = View.VISIBLE
            // Moves accessibility focus onto the settings panel, so a screen reader continues
            // there and not on the hidden controls.
            settings.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        } else {
            // Does nothing when no player is attached; otherwise it seeks to the current item's
            // default position.
            playerView.player?.seekToDefaultPosition()
        }
    }

    private companion object {
        const val KIND_SETTINGS = 2
    }
}
