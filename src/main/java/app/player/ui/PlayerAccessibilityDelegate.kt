/*
 * Shows the player view's controls when accessibility events reach the view or come up from its
 * children. onInitializeAccessibilityEvent handles focus on the host view itself, and only when a
 * player is attached. onRequestSendAccessibilityEvent handles clicks, selections and focus coming
 * from child views, with no player check. Both still pass the event on to the default handling.
 */
package app.player.ui

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView

/**
 * Updates the player view's controls when accessibility focus, click or selection
 * events reach it.
 */
@Suppress("DEPRECATION")
class PlayerAccessibilityDelegate(private val playerView: DefaultPlayerView) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        // Only focus on the host counts here, and the controls are not shown while no player is
        // attached.
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED &&
            playerView.player != null
        ) {
            playerView.showController()
        }
        // Runs after the controls are shown, so the default event setup always happens.
        super.onInitializeAccessibilityEvent(host, event)
    }

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent,
    ): Boolean {
        val eventType = event.eventType
        // Any of these three event types from a child shows the controls, whether or not a player
        // is set.
        if (((eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) ||
                (eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) ||
                (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED))
        ) {
            playerView.showController()
        }
        // Showing the controls never stops the event; the super result alone decides whether it is
        // sent on.
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }
}
