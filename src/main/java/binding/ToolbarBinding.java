package binding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import viewbinding.ViewBinding;

/**
 * Holds a MaterialToolbar and a ViewPager2 from one inflated layout.
 */
public final class ToolbarBinding implements ViewBinding {
    public final ViewPager2 pager;
    public final MaterialToolbar toolbar;

    public ToolbarBinding(MaterialToolbar toolbar, ViewPager2 pager) {
        this.toolbar = toolbar;
        this.pager = pager;
    }


}
