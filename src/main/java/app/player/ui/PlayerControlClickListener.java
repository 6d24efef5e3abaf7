package app.player.ui;

import android.view.View;

import java.util.WeakHashMap;

import pl.zalsavan.player.ui.widget.player.DefaultPlayerView;

import player.PlayerHolder;
import app.timeline.TimelineStyleBinder;
import transitions.ChangeTransition;
import transitions.Transitions;
import views.ViewAnimator;
import views.ViewHelper;

public final class PlayerControlClickListener implements View.OnClickListener {

    public final DefaultPlayerView playerView;

    public PlayerControlClickListener(DefaultPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onClick(View it) {
        DefaultPlayerView playerView = this.playerView;
        PlayerHolder holder = playerView.layerController;
        // This starts before the visibility changes so that the transition animates them.
        Transitions.beginDelayed(holder.playerView, new ChangeTransition());
        // 8 is View.GONE and 0 is View.VISIBLE.
        holder.playerModel.binding.root.setVisibility(8);
        TimelineStyleBinder timelineBinder = holder.playerController;
        timelineBinder.binding.root.setVisibility(8);
        View target = timelineBinder.binding.root;
        // The timeline root ends up visible and then takes accessibility focus.
        target.setVisibility(0);
        WeakHashMap<View, ViewAnimator> tags = ViewHelper.animators;
        // 64 is the accessibility-focus action.
        target.performAccessibilityAction(64, null);
    }

}
