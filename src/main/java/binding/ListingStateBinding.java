/*
 * Binds a list state panel with a progress bar, a retry button and a constraint Group that shows
 * or hides the retry views together. bind checks four children in order. inflate builds the
 * i_listing_state layout detached and delegates to bind. ContentBinding reuses bind for its
 * included panel.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import util.ViewLookups;

import pl.zalsavan.info.R;

import androidx.viewbinding.ViewBinding;

public final class ListingStateBinding implements ViewBinding {
    public final ProgressBar progress;
    public final ConstraintLayout root;
    public final ImageButton retryButton;
    public final Group retryGroup;

    public ListingStateBinding(ConstraintLayout root, ImageButton retryButton, ProgressBar progress, Group retryGroup) {
        this.root = root;
        this.retryButton = retryButton;
        this.progress = progress;
        this.retryGroup = retryGroup;
    }


    public static ListingStateBinding bind(View rootView) {
        int id = R.id.containerRetry;
        ImageButton containerRetry = (ImageButton) ViewLookups.findChildViewById(rootView, R.id.containerRetry);
        if (containerRetry != null) {
            // The root cast runs only after containerRetry is found, so a missing button is
            // reported before a wrong root type would raise ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewLookups.findChildViewById(rootView, R.id.progress);
            if (progress != null) {
                id = R.id.retryGroup;
                Group retryGroup = (Group) ViewLookups.findChildViewById(rootView, R.id.retryGroup);
                if (retryGroup != null) {
                    id = R.id.retryMessage;
                    // retryMessage is required but not kept, so its absence fails the bind even
                    // though callers never receive it.
                    TextView retryMessage = (TextView) ViewLookups.findChildViewById(rootView, R.id.retryMessage);
                    if (retryMessage != null) {
                        return new ListingStateBinding(root, containerRetry, progress, retryGroup);
                    }
                }
            }
        }

        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    /**
     * The inflated view is not attached to parent; the caller must add the returned root to a
     * parent itself.
     */
    public static ListingStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.i_listing_state, parent, false));
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
