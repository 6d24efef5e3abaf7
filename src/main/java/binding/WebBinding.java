/*
 * Binds a web screen with a WebView, an error panel and a progress bar; getRoot goes through the
 * WebView's parent.
 */
package binding;

import pl.zalsavan.info.R;
import util.ViewLookups;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class WebBinding implements ViewBinding {
    public final ProgressBar progress;
    public final RetryBinding errorBinding;
    public final WebView webView;

    public WebBinding(WebView webView, RetryBinding errorBinding, ProgressBar progress) {
        this.webView = webView;
        this.errorBinding = errorBinding;
        this.progress = progress;
    }


    /**
     * The layout root is the parent of webView, which the binding keeps no field for.
     */
    @Override
    public View getRoot() {
        return (View) webView.getParent();
    }

    /**
     * The WebView comes from consetsWebView and the error panel from errorRoot. The WebView is
     * looked up first, so it is checked before the error panel's children.
     */
    public static WebBinding bind(View rootView) {
        return new WebBinding(ViewLookups.requireChildViewById(rootView, R.id.consetsWebView),
                RetryBinding.bind(ViewLookups.requireChildViewById(rootView, R.id.errorRoot)),
                ViewLookups.requireChildViewById(rootView, R.id.pbProgress));
    }
}
