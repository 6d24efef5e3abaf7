/*
 * Inflates one article page holding a WebView, an error panel and a shimmer placeholder, and binds
 * them in a single step.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import pl.zalsavan.info.R;
import util.ViewLookups;

public final class WebShimmerBinding implements ViewBinding {
    public final WebView articleWebView;
    public final RetryBinding errorBinding;
    public final ShimmerFrameLayout shimmer;
    public final ConstraintLayout root;

    public WebShimmerBinding(ConstraintLayout root, WebView articleWebView, RetryBinding errorBinding, ShimmerFrameLayout shimmer) {
        this.root = root;
        this.articleWebView = articleWebView;
        this.errorBinding = errorBinding;
        this.shimmer = shimmer;
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates i_article_page, one page of the article pager.
     */
    public static WebShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so parent only supplies layout parameters.
        // Attaching is done by hand only when requested; with attachToParent true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.i_article_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The ids match those ArticleBinding checks for its web, error and loading views, and the
        // root must be a ConstraintLayout.
        return new WebShimmerBinding((ConstraintLayout) root, ViewLookups.requireChildViewById(root, R.id.articleWebView),
                RetryBinding.bind(ViewLookups.requireChildViewById(root, R.id.articleErrorView)),
                ViewLookups.requireChildViewById(root, R.id.articleLoadingView));
    }
}
