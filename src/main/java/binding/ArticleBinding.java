/*
 * Holds typed references to the views of an article screen: app bar, error panel, loading shimmer,
 * web view and toolbar. bind looks up each child by id in a fixed nested order. It wraps the error
 * panel in a RetryBinding and throws with the resource name of the first id it cannot find. The
 * root view is not stored, so getRoot reaches it through the app bar's parent and works only while
 * the app bar is attached.
 */
package binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.ViewLookups;

import pl.zalsavan.info.R;

import androidx.viewbinding.ViewBinding;

public final class ArticleBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final RetryBinding errorBinding;
    public final ShimmerFrameLayout shimmer;
    public final WebView webView;
    public final MaterialToolbar toolbar;

    public ArticleBinding(AppBarLayout appBar, RetryBinding errorBinding, ShimmerFrameLayout shimmer, WebView webView, MaterialToolbar toolbar) {
        this.appBar = appBar;
        this.errorBinding = errorBinding;
        this.shimmer = shimmer;
        this.webView = webView;
        this.toolbar = toolbar;
    }


    /**
     * Each lookup is checked before the next starts, so the nesting order decides which id is
     * reported when several are missing. RetryBinding.bind runs before the shimmer lookup and
     * throws its own exception if the error panel lacks its children.
     */
    public static ArticleBinding bind(View rootView) {
        // id always names the view currently being looked up. When a lookup returns null, control
        // falls out of the nesting with id unchanged; for example, a missing web view leaves id at
        // R.id.articleWebView.
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewLookups.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            id = R.id.articleErrorView;
            View errorView = ViewLookups.findChildViewById(rootView, R.id.articleErrorView);
            if (errorView != null) {
                RetryBinding errorBinding = RetryBinding.bind(errorView);
                id = R.id.articleLoadingView;
                ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewLookups.findChildViewById(rootView, R.id.articleLoadingView);
                if (shimmer != null) {
                    id = R.id.articleWebView;
                    WebView webView = (WebView) ViewLookups.findChildViewById(rootView, R.id.articleWebView);
                    if (webView != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewLookups.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            return new ArticleBinding(appBar, errorBinding, shimmer, webView, toolbar);
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry name, so the message names the view
        // rather than showing a raw integer.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }


    /**
     * The layout root is the parent of appBar, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) appBar.getParent();
    }
}
