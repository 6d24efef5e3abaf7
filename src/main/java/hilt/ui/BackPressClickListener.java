package hilt.ui;

import android.view.View;

import compat.CompatActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final VideoDetailsFragment fragment;

    public BackPressClickListener(VideoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        int companion = VideoDetailsFragment.Companion;
        CompatActivity activity = fragment.getActivity();
        // Nothing happens when the fragment has no activity to receive the back press.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
