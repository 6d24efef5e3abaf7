/*
 * Holds the views of a main screen: a button bar, a view pager, a progress bar, a content layout,
 * a toolbar, and title, subtitle and date texts. With no bind method, whoever constructs it
 * supplies every view; getRoot returns the stored root.
 */
package binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
    public final ButtonBarBinding buttonBar;
    public final ConstraintLayout contentLayout;
    public final TextView dateView;
    public final ViewPager pager;
    public final ProgressBar progress;
    public final ConstraintLayout root;
    public final TextView subtitleView;
    public final MaterialToolbar toolbar;
    public final TextView titleView;

    /**
     * Nine views are passed by position. titleView, subtitleView and dateView share a type, so
     * swapping them compiles but puts text in the wrong place.
     */
    public MainBinding(ConstraintLayout root, ButtonBarBinding buttonBar, ViewPager pager, ProgressBar progress, ConstraintLayout contentLayout, MaterialToolbar toolbar, TextView titleView, TextView subtitleView, TextView dateView) {
        this.root = root;
        this.buttonBar = buttonBar;
        this.pager = pager;
        this.progress = progress;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
