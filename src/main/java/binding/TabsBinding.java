/*
 * Binds a tabbed reading screen: a tab layout, a view pager for its pages, an error panel and a
 * shimmer placeholder. getRoot goes through the tab layout's parent rather than a stored root.
 */
package binding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

public final class TabsBinding implements ViewBinding {
    public final RetryBinding errorView;
    public final ViewPager categoriesViewPager;
    public final ShimmerFrameLayout loadingView;
    public final TabLayout categoriesTabLayout;

    /**
     * Parameter order is tab layout, pager, error panel, shimmer, which differs from field order.
     */
    public TabsBinding(TabLayout tabLayout, ViewPager pager, RetryBinding errorBinding, ShimmerFrameLayout shimmer) {
        this.categoriesTabLayout = tabLayout;
        this.categoriesViewPager = pager;
        this.errorView = errorBinding;
        this.loadingView = shimmer;
    }


    /**
     * The layout root is the parent of tabLayout, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) categoriesTabLayout.getParent();
    }

    /**
     * Binds f_main_read, the Read tab.
     */
    public static TabsBinding bind(View rootView) {
        // The tab layout and pager are resolved before the error panel is bound. A missing pager
        // is therefore reported even when the error panel is also incomplete.
        return new TabsBinding(ViewLookups.requireChildViewById(rootView, R.id.categoriesTabLayout),
                ViewLookups.requireChildViewById(rootView, R.id.categoriesViewPager),
                RetryBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.errorView)),
                ViewLookups.requireChildViewById(rootView, R.id.loadingView));
    }
}
