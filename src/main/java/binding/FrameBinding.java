/*
 * Binds a FrameLayout root holding a network status strip and a constraint container. bind wraps
 * the strip in a StatusBinding, whose lookup of its message text runs before the container is
 * resolved.
 */
package binding;

import pl.zalsavan.info.R;
import util.ViewLookups;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final FrameLayout root;
    public final StatusBinding statusBinding;

    public FrameBinding(FrameLayout root, StatusBinding statusBinding, ConstraintLayout container) {
        this.root = root;
        this.statusBinding = statusBinding;
        this.container = container;
    }


    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * rootView must itself be a FrameLayout, because it is cast and stored as the root.
     */
    public static FrameBinding bind(View rootView) {
        return new FrameBinding((FrameLayout) rootView,
                StatusBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.networkStatus)),
                ViewLookups.requireChildViewById(rootView, R.id.container));
    }
}
