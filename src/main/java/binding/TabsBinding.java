package binding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a TabLayout with its ViewPager, a shimmer placeholder and a nested retry binding.
 */
public final class TabsBinding implements ViewBinding {
    public final RetryBinding errorBinding;
    public final ViewPager pager;
    public final ShimmerFrameLayout shimmer;
    public final TabLayout tabLayout;

    public TabsBinding(TabLayout tabLayout, ViewPager pager, RetryBinding errorBinding, ShimmerFrameLayout shimmer) {
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.errorBinding = errorBinding;
        this.shimmer = shimmer;
    }


    /**
     * The layout root is the parent of tabLayout, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) tabLayout.getParent();
    }
}
