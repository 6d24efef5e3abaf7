/*
 * Holds the main screen's views as public fields, filled once by bind from an inflated root that
 * is a ConstraintLayout. The bottom bar is bound as a nested BottomMenu on the bottomBarContainer
 * child, and its root is copied into bottomBar so callers can reach the container without going
 * through bottomMenu. Only bind looks views up; both constructors just store what they receive.
 */
package pl.zalsavan.info.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import pl.zalsavan.info.R;
import util.ViewLookups;

/**
 * Binds f_main: the app bar with the toolbar and the two tabs' logos, and the bottom bar with the
 * read and watch tabs.
 */
public final class FMainBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach it through getRoot.
     */
    private final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final MaterialToolbar toolbar;
    public final ImageView ivReadLogo;
    public final ImageView ivLiveLogo;
    public final TextView tvLiveTitle;
    /**
     * Not a constructor argument: the constructor always sets it to bottomMenu.root.
     */
    public final View bottomBar;
    public final BottomMenu bottomMenu;

    public FMainBinding(ConstraintLayout root, AppBarLayout appBar, MaterialToolbar toolbar, ImageView ivReadLogo,
            ImageView ivLiveLogo, TextView tvLiveTitle, BottomMenu bottomMenu) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.ivReadLogo = ivReadLogo;
        this.ivLiveLogo = ivLiveLogo;
        this.tvLiveTitle = tvLiveTitle;
        // bottomMenu must be non-null, because its root is read before the field is stored.
        this.bottomBar = bottomMenu.root;
        this.bottomMenu = bottomMenu;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FMainBinding bind(View rootView) {
        // The top-level cast requires rootView to be a ConstraintLayout; the tabs' views are
        // looked up under bottomBarContainer, not directly under rootView.
        return new FMainBinding((ConstraintLayout) rootView, ViewLookups.requireChildViewById(rootView, R.id.appBar),
                ViewLookups.requireChildViewById(rootView, R.id.toolbar),
                ViewLookups.requireChildViewById(rootView, R.id.ivReadLogo),
                ViewLookups.requireChildViewById(rootView, R.id.ivLiveLogo),
                ViewLookups.requireChildViewById(rootView, R.id.tvLiveTitle),
                BottomMenu.bind(ViewLookups.requireChildViewById(rootView, R.id.bottomBarContainer)));
    }

    /**
     * The bottom bar: each tab has its area, icon, label and selection indicator.
     */
    public static final class BottomMenu {
        /**
         * The bottomBarContainer view itself, kept as the root of this nested binding.
         */
        public final View root;
        public final ConstraintLayout clRead;
        public final ImageView ivRead;
        public final TextView tvRead;
        /**
         * The tab indicators are typed as plain Views, so the layout can use any view type for
         * them.
         */
        public final View readTabIndicator;
        public final ConstraintLayout clWatch;
        public final ImageView ivWatch;
        public final TextView tvWatch;
        public final View watchTabIndicator;

        public BottomMenu(View root, ConstraintLayout clRead, ImageView ivRead, TextView tvRead, View readTabIndicator,
                ConstraintLayout clWatch, ImageView ivWatch, TextView tvWatch, View watchTabIndicator) {
            this.root = root;
            this.clRead = clRead;
            this.ivRead = ivRead;
            this.tvRead = tvRead;
            this.readTabIndicator = readTabIndicator;
            this.clWatch = clWatch;
            this.ivWatch = ivWatch;
            this.tvWatch = tvWatch;
            this.watchTabIndicator = watchTabIndicator;
        }

        public static BottomMenu bind(View rootView) {
            // Each tab supplies four views in a fixed order, read first and then watch; the
            // constructor takes them in that order, so the argument order here must match it.
            return new BottomMenu(rootView, ViewLookups.requireChildViewById(rootView, R.id.clRead),
                    ViewLookups.requireChildViewById(rootView, R.id.ivRead),
                    ViewLookups.requireChildViewById(rootView, R.id.tvRead),
                    ViewLookups.requireChildViewById(rootView, R.id.readTabIndicator),
                    ViewLookups.requireChildViewById(rootView, R.id.clWatch),
                    ViewLookups.requireChildViewById(rootView, R.id.ivWatch),
                    ViewLookups.requireChildViewById(rootView, R.id.tvWatch),
                    ViewLookups.requireChildViewById(rootView, R.id.watchTabIndicator));
        }
    }
}
