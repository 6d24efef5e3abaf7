package binding;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

/**
 * Holds a MaterialToolbar and a ViewPager2 from one inflated layout.
 */
public final class ToolbarBinding implements ViewBinding {
    public final ViewPager2 vpArticles;
    public final MaterialToolbar toolbar;

    public ToolbarBinding(MaterialToolbar toolbar, ViewPager2 pager) {
        this.toolbar = toolbar;
        this.vpArticles = pager;
    }


    /**
     * The layout root is the parent of toolbar, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) toolbar.getParent();
    }

    /**
     * Binds f_article, the article pager.
     */
    public static ToolbarBinding bind(View rootView) {
        return new ToolbarBinding(ViewLookups.requireChildViewById(rootView, R.id.toolbar),
                ViewLookups.requireChildViewById(rootView, R.id.vpArticles));
    }
}
