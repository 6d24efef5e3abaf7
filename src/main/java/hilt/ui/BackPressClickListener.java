/*
 * Click handler that turns a click into a back press on the host activity of the given
 * VideoDetailsFragment.
 */
package hilt.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final VideoDetailsFragment fragment;

    public BackPressClickListener(VideoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached, and such clicks do nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
