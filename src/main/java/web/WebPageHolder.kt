/*
 * Drives one pager page's WebView together with its shimmer and error overlays. The init block
 * wires the WebView client: its loading, error and loaded callbacks switch the overlays through
 * showState, and it hands tapped deep links to the provider. update stores a URL before loading
 * it, so the retry can load the same page again.
 */
package web

import androidx.core.view.isVisible
import app.live.ActionClickListener
import app.webview.DeeplinkWebViewClient
import binding.WebShimmerBinding

/**
 * Shows one web page in a page of the article pager: the shimmer while it loads, the error view
 * with its retry when it fails. Tapped links go to the provider.
 */
class WebPageHolder(val binding: WebShimmerBinding, private val provider: WebPageProvider) {

    /**
     * The page shown, loaded again by the retry.
     */
    var url = ""

    init {
        // JavaScript is enabled for every page this holder shows.
        binding.articleWebView.settings.javaScriptEnabled = true
        binding.articleWebView.webViewClient = DeeplinkWebViewClient(
            onDeeplink = { provider.handleDeepLink(it); true },
            onError = { showState(loading = false, error = true) },
            onLoading = { showState(loading = true, error = false) },
            onContentLoaded = { showState(loading = false, error = false) }
        )
        binding.errorBinding.retryButton.setOnClickListener(ActionClickListener(this, 1))
    }

    fun update(url: String?) {
        // Null becomes the empty string, so url is never null; it is stored before loading because
        // the retry reads it.
        this.url = url.orEmpty()
        binding.articleWebView.loadUrl(this.url)
    }

    /**
     * Loading shows only the shimmer, an error shows only the error view, and a loaded page shows
     * neither.
     */
    private fun showState(loading: Boolean, error: Boolean) {
        binding.shimmer.isVisible = loading
        binding.errorBinding.root.isVisible = error
    }
}
