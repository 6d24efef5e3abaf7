/*
 * Pairs a ConstraintLayout root with its single button; with no bind method, callers build it from
 * views they have already found.
 */
package binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {
    public final Button button;
    public final ConstraintLayout root;

    public ButtonBarBinding(ConstraintLayout root, Button button) {
        this.root = root;
        this.button = button;
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
