/*
 * Binds a network status strip: a FrameLayout root with one message text found by id.
 */
package binding;

import pl.zalsavan.info.R;
import util.ViewLookups;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class StatusBinding implements ViewBinding {
    public final TextView message;
    public final FrameLayout root;

    public StatusBinding(FrameLayout root, TextView message) {
        this.root = root;
        this.message = message;
    }


    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * FrameBinding calls this with its networkStatus child, so that child must be a FrameLayout or
     * the cast throws.
     */
    public static StatusBinding bind(View rootView) {
        return new StatusBinding((FrameLayout) rootView, ViewLookups.requireChildViewById(rootView, R.id.tvNetworkStatus));
    }
}
