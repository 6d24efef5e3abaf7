/*
 * Binds an error panel with a retry button and a message text. ArticleBinding, ShimmerGridBinding,
 * ShimmerListBinding, TabsBinding, WebBinding and WebShimmerBinding all nest it for their error
 * views.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewLookups;

import pl.zalsavan.info.R;

import androidx.viewbinding.ViewBinding;

public final class RetryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button retryButton;

    public RetryBinding(ConstraintLayout root, Button retryButton) {
        this.root = root;
        this.retryButton = retryButton;
    }


    /**
     * Checks btnRetry, then tvErrorMessage. The message view is required but not stored, so the
     * binding exposes only the button. A missing id throws with its resource name.
     */
    public static RetryBinding bind(View rootView) {
        int id = R.id.btnRetry;
        Button retryButton = (Button) ViewLookups.findChildViewById(rootView, R.id.btnRetry);
        if (retryButton != null) {
            id = R.id.tvErrorMessage;
            TextView errorMessage = (TextView) ViewLookups.findChildViewById(rootView, R.id.tvErrorMessage);
            if (errorMessage != null) {
                return new RetryBinding((ConstraintLayout) rootView, retryButton);
            }
        }

        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
