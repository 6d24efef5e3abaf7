/*
 * Binds a screen made of a text header, two ItemBinding rows and a toolbar. bind resolves each
 * included layout by id and hands its root to the nested binding, so a row missing its own
 * children fails inside ItemBinding.bind. getRoot depends on the toolbar still having a parent.
 */
package binding;

import pl.zalsavan.info.R;
import util.ViewLookups;
import android.view.View;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class DualItemBinding implements ViewBinding {
    public final ItemBinding firstItem;
    public final TextBinding headerBinding;
    public final ItemBinding secondItem;
    public final MaterialToolbar toolbar;

    public DualItemBinding(TextBinding headerBinding, ItemBinding firstItem, ItemBinding secondItem, MaterialToolbar toolbar) {
        this.headerBinding = headerBinding;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.toolbar = toolbar;
    }


    /**
     * The layout root is the parent of toolbar, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) toolbar.getParent();
    }

    /**
     * The header comes from headerThemePush, firstItem from settingsItemPush and secondItem from
     * settingsItemConsents; swapping the two ItemBinding arguments would still compile.
     */
    public static DualItemBinding bind(View rootView) {
        return new DualItemBinding(TextBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.headerThemePush)),
                ItemBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.settingsItemPush)),
                ItemBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.settingsItemConsents)),
                ViewLookups.requireChildViewById(rootView, R.id.toolbar));
    }
}
