package binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a toolbar, a SwitchMaterial toggle and its TextView label under a ConstraintLayout root.
 */
public final class SettingsBinding implements ViewBinding {
    public final TextView label;
    public final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final SwitchMaterial toggle;

    public SettingsBinding(ConstraintLayout root, SwitchMaterial toggle, MaterialToolbar toolbar, TextView label) {
        this.root = root;
        this.toggle = toggle;
        this.toolbar = toolbar;
        this.label = label;
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
