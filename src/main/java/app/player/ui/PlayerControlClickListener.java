/*
 * Click handler that switches the player's control layers. It starts a ChangeTransition on the
 * player view, hides the settings layer's root, leaves the main controls layer's root visible and
 * gives it accessibility focus. Every view is reached through the PlayerHolder returned by the
 * DefaultPlayerView's layer controller.
 */
package app.player.ui;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import pl.zalsavan.player.ui.widget.player.DefaultPlayerView;

import player.PlayerHolder;
import app.timeline.TimelineStyleBinder;
import transitions.ChangeTransition;
import transitions.Transitions;

public final class PlayerControlClickListener implements View.OnClickListener {

    public final DefaultPlayerView playerView;

    public PlayerControlClickListener(DefaultPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onClick(View it) {
        DefaultPlayerView playerView = this.playerView;
        PlayerHolder holder = playerView.getLayerController();
        Transitions.beginDelayed(holder.getPlayerView(), new ChangeTransition());
        holder.getSettingsLayer().getBinding().getRoot().setVisibility(View.GONE);
        TimelineStyleBinder timelineBinder = holder.getMainControlsLayer();
        timelineBinder.getBinding().getRoot().setVisibility(View.GONE);
        View target = timelineBinder.getBinding().getRoot();
        target.setVisibility(View.VISIBLE);
        // Screen-reader focus lands on the controls that are now shown, not on the settings view
        // that was just hidden.
        target.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

}
