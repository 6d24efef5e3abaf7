package binding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import viewbinding.ViewBinding;

/**
 * Holds a WebView, its ProgressBar and the nested retry binding shown on errors.
 */
public final class WebBinding implements ViewBinding {
    public final ProgressBar progress;
    public final RetryBinding errorBinding;
    public final WebView webView;

    public WebBinding(WebView webView, RetryBinding errorBinding, ProgressBar progress) {
        this.webView = webView;
        this.errorBinding = errorBinding;
        this.progress = progress;
    }


}
