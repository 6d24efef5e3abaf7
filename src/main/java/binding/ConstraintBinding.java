package binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Holds the root ConstraintLayout of an inflated layout.
 */
public final class ConstraintBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintBinding(ConstraintLayout root) {
        this.root = root;
    }

}
