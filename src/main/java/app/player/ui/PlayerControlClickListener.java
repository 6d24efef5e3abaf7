package app.player.ui;

import android.view.View;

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
        // This starts before the visibility changes so that the transition animates them.
        Transitions.beginDelayed(holder.getPlayerView(), new ChangeTransition());
        // 8 is View.GONE and 0 is View.VISIBLE.
        holder.getPlayerModel().getBinding().getRoot().setVisibility(8);
        TimelineStyleBinder timelineBinder = holder.getPlayerController();
        timelineBinder.getBinding().getRoot().setVisibility(8);
        View target = timelineBinder.getBinding().getRoot();
        // The timeline root ends up visible and then takes accessibility focus.
        target.setVisibility(0);
        // 64 is the accessibility-focus action.
        target.performAccessibilityAction(64, null);
    }

}
