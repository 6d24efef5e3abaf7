package binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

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
}
