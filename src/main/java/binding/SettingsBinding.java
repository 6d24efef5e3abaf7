/*
 * Binds a screen with a single switch, a toolbar and a description label under a ConstraintLayout
 * root.
 */
package binding;

import pl.zalsavan.info.R;
import util.ViewLookups;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
    public final TextView label;
    public final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final SwitchMaterial toggle;

    /**
     * toggle comes from switchAll and label from tvDescription.
     */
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

    /**
     * The root cast is evaluated first, so a root that is not a ConstraintLayout throws before any
     * lookup. The lookups then run in order: switch, toolbar, description.
     */
    public static SettingsBinding bind(View rootView) {
        return new SettingsBinding((ConstraintLayout) rootView, ViewLookups.requireChildViewById(rootView, R.id.switchAll),
                ViewLookups.requireChildViewById(rootView, R.id.toolbar),
                ViewLookups.requireChildViewById(rootView, R.id.tvDescription));
    }
}
