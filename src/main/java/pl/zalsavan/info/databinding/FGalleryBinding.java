/*
 * Holds the gallery screen's views, found once from the inflated root. Only bind does the lookups;
 * the constructor just stores what it is given. The error view is a nested RetryBinding bound on
 * the errorView child.
 */
package pl.zalsavan.info.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;

import binding.RetryBinding;
import pl.zalsavan.info.R;
import util.ViewLookups;

/**
 * Binds f_gallery: the photo pager with its counter, the toolbar, progress and the error view.
 */
public final class FGalleryBinding implements ViewBinding {
    /**
     * contentLayout is also the root that getRoot returns.
     */
    public final ConstraintLayout contentLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager galleryViewPager;
    public final TextView tvImageNumber;
    public final ProgressBar progress;
    public final RetryBinding errorView;

    public FGalleryBinding(ConstraintLayout contentLayout, MaterialToolbar toolbar, ViewPager galleryViewPager,
            TextView tvImageNumber, ProgressBar progress, RetryBinding errorView) {
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.galleryViewPager = galleryViewPager;
        this.tvImageNumber = tvImageNumber;
        this.progress = progress;
        this.errorView = errorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return contentLayout;
    }

    public static FGalleryBinding bind(View rootView) {
        // rootView must be the layout's ConstraintLayout or the cast throws; the error view's
        // RetryBinding is bound only after its container view is found under rootView.
        return new FGalleryBinding((ConstraintLayout) rootView, ViewLookups.requireChildViewById(rootView, R.id.toolbar),
                ViewLookups.requireChildViewById(rootView, R.id.galleryViewPager),
                ViewLookups.requireChildViewById(rootView, R.id.tvImageNumber),
                ViewLookups.requireChildViewById(rootView, R.id.progress),
                RetryBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.errorView)));
    }
}
