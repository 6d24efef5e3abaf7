/*
 * Three callbacks for when a page starts loading, finishes or fails. Each one looks up the widgets
 * when it is called instead of holding views, so each is only valid while those views exist.
 */
package article

import android.view.View

/**
 * A page has loaded: the loading view goes.
 */
class PageLoadedHandler(private val fragment: WebPageFragment) : () -> Unit {
    override fun invoke() {
        // Only the loading view changes; the error layout keeps whatever state it already had.
        fragment.requireWidgets().loadingView.visibility = View.GONE
    }
}

/**
 * A page starts loading: the loading view shows instead of the error layout.
 */
class PageLoadingHandler(private val fragment: WebPageFragment) : () -> Unit {
    /**
     * The error layout is hidden first, so a retry after a failure shows only the loading view.
     */
    override fun invoke() {
        fragment.requireWidgets().run {
            rootLayout.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        }
    }
}

/**
 * A page failed: the error layout shows instead of the loading view.
 */
class PageErrorHandler(private val fragment: WebPageFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireWidgets().run {
            loadingView.visibility = View.GONE
            rootLayout.visibility = View.VISIBLE
        }
    }
}
