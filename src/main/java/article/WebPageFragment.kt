/*
 * Base fragment for a WebView page. Subclasses supply the widgets and a deeplink URL filter. In
 * onViewCreated the fragment caches the widgets, enables JavaScript and installs a lazily built
 * DeeplinkWebViewClient that reports to the page handlers. The lifecycle callbacks pass pause and
 * resume to the WebView and destroy it with the view. webPageWidgets is set only in onViewCreated,
 * so requireWidgets and loadUrl must not run before it.
 */
package article

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.webview.DeeplinkWebViewClient
import base.LoggingFragment

abstract class WebPageFragment : LoggingFragment() {

    var currentUrl = ""
    lateinit var webPageWidgets: WebPageWidgets

    interface WebPageWidgets {
        val webView: WebView
        val rootLayout: ConstraintLayout
        val loadingView: View
    }

    abstract val widgets: WebPageWidgets

    /**
     * The client is built lazily because the listener properties below are initialized after this
     * line, and urlFilter comes from a subclass; an eager build would capture them before they are
     * set.
     */
    private val webViewClient = lazy {
        DeeplinkWebViewClient(
            onDeeplink = urlFilter,
            onError = errorListener,
            onLoading = loadingListener,
            onContentLoaded = loadListener
        )
    }

    abstract val urlFilter: (Uri) -> Boolean

    private val loadListener = PageLoadedHandler(this)
    private val loadingListener = PageLoadingHandler(this)
    private val errorListener = PageErrorHandler(this)

    override fun onDestroyView() {
        super.onDestroyView()
        requireWidgets().webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        requireWidgets().webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireWidgets().webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The abstract widgets getter is read once here, and every later access goes through this
        // cached value.
        webPageWidgets = widgets

        requireWidgets().webView.run {
            settings.javaScriptEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = this@WebPageFragment.webViewClient.value
        }
    }

    fun requireWidgets() = webPageWidgets
    fun loadUrl(urlPath: String) {
        // Stores the requested path before loading it.
        currentUrl = urlPath
        requireWidgets().webView.loadUrl(urlPath)
    }
}
