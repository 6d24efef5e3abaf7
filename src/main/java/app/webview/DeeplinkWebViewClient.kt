/*
 * Turns WebView page events into callbacks. A page start reports loading. Errors report an error:
 * the legacy callback reports all of them, the newer one only main-frame errors. A page finish
 * reports content only if no error came since that page started. Every navigation is sent to
 * onDeeplink, and its result decides whether the WebView skips the load.
 */
package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging2.Logger

class DeeplinkWebViewClient(
        private val onDeeplink: (Uri) -> Boolean,
        private val onError: () -> Unit,
        private val onLoading: () -> Unit,
        private val onContentLoaded: () -> Unit

) : WebViewClient() {

    /**
     * Reset on each page start, so an error blocks onContentLoaded only for its own page.
     */
    private var hasError = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.forest.log("onPageStarted")

        hasError = false
        onLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.forest.log("onPageFinished")

        if (!hasError) onContentLoaded()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        Logger.forest.log("onReceivedError")

        hasError = true
        onError()
    }

    /**
     * Interceptors
     */
    override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
    ): Boolean {

        val uri = request?.url
        val isMatch = uri != null && request?.isForMainFrame == true

        // A null URL or a non-main-frame request returns true, so the WebView does not load it.
        return if (isMatch) onDeeplink(uri!!) else true
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if(url != null)
            onDeeplink(Uri.parse(url))
        else false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Subresource failures, such as a broken image, are ignored, so the page still counts as
        // loaded.
        if(request != null && request.isForMainFrame) {
            Logger.forest.log("onReceivedError")

            hasError = true
            onError()
        }
    }
}
