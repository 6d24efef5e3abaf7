/*
 * Shows a web page for a URL taken from its arguments, either as a standalone screen with its own
 * toolbar or embedded in another screen without one. newInstance fills the arguments. onStart
 * reports the screen to analytics, and onViewCreated sets up the app bar and loads the URL. The
 * WebPageWidgets getters hand WebPageFragment the views from the binding. Links tapped in the page
 * go through DeepLinkFunction, which reads the injected navigator and app link handler.
 */
package article

import analytics.AudienceAnalytics
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.Navigator
import base.ArticleInterface
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import pl.zalsavan.info.R
import binding.ArticleBinding as FWebviewArticleBinding
import pl.zalsavan.info.utils.AppLinkHandler
import analytics.logScreen
import pl.zalsavan.core.analytics.gemius.ui.screenId
import viewbinding.viewBinding
import menu.MenuActionHandler

class WebArticleFragment : BaseFragment(), ArticleInterface, WebPageFragment.WebPageWidgets {

    /**
     * Resolved from the view, so widget getters below are valid only while the fragment's view
     * exists.
     */
    val viewBinding: FWebviewArticleBinding by viewBinding(FWebviewArticleBinding::bind)
    /**
     * Supplied by the screenId delegate and passed along with each audience tracking call.
     */
    private val gemiusScreenIdentifier: String by screenId()

    @Inject lateinit var audienceAnalytics: AudienceAnalytics

    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var appLinkHandler: AppLinkHandler

    override val webView: WebView get() = viewBinding.webView
    override val rootLayout: ConstraintLayout get() = viewBinding.errorBinding.root
    override val loadingView: View get() = viewBinding.shimmer
    /**
     * A getter, so each read builds a new DeepLinkFunction.
     */
    override val urlFilter: (Uri) -> Boolean get() = DeepLinkFunction(this)

    /**
     * This fragment supplies its own web view, error layout and loading view.
     */
    override val widgets: WebPageFragment.WebPageWidgets get() = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.f_webview_article, container, false)
    }

    /**
     * Runs on every start, so coming back to this screen reports it again.
     */
    override fun onStart() {
        super.onStart()

        // Embedded articles are not reported to audience analytics
        if (!(arguments?.getBoolean(ARGS_IS_EMBEDED, false) ?: false)) {
            // Falls back to "Artykuł" because newInstance stores the name only when it is
            // non-null.
            val screenName = arguments?.getString(ARGS_ARTICLE_SCREEN_NAME, "Artykuł") ?: "Artykuł"
            audienceAnalytics.trackScreen(screenName, gemiusScreenIdentifier)
        }

        // Unlike audience tracking, this is logged for embedded articles too.
        firebaseAnalytics.logScreen(arguments?.getString(ARGS_ARTICLE_SCREEN_NAME, "Artykuł") ?: "Artykuł")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Embedded articles hide the app bar, so toolbar navigation and menu are set up only when
        // standalone.
        if (arguments?.getBoolean(ARGS_IS_EMBEDED, false) ?: false) {
            viewBinding.appBar.visibility = View.GONE
        } else {
            viewBinding.appBar.visibility = View.VISIBLE
            with(viewBinding.toolbar) {
                setNavigationIcon(R.drawable.ic_arrow_back_24)
                inflateMenu(R.menu.menu_article)
                // The back arrow behaves like the back key; once the fragment is detached, a tap
                // does nothing.
                setNavigationOnClickListener(::onNavigateUp)
                setOnMenuItemClickListener(::onMenuAction)
            }
        }
        // Retries currentUrl, the last URL passed to loadUrl, not necessarily the original
        // argument.
        viewBinding.errorBinding.retryButton.setOnClickListener { loadUrl(currentUrl) }

        // A missing URL argument loads an empty string.
        val url = arguments?.getString(ARGS_ARTICLE_URL) ?: ""
        // Runs on every view creation, so a return from the back stack reloads the URL from the
        // arguments, not the last page visited.
        loadUrl(url)
    }

    private fun onNavigateUp(view: View) {
        activity?.onBackPressed()
    }

    /**
     * A new handler of kind 0 is built for every menu tap.
     */
    private fun onMenuAction(item: MenuItem) = MenuActionHandler(this, 0).onMenuItemClick(item)

    companion object {
        // Argument keys: newInstance writes them, and onStart and onViewCreated read them back.
        private const val ARGS_ARTICLE_URL = "ARGS_ARTICLE_URL"
        private const val ARGS_ARTICLE_SCREEN_NAME = "ARGS_ARTICLE_SCREEN_NAME"
        private const val ARGS_IS_EMBEDED = "ARGS_IS_EMBEDED"
        /**
         * A null url is stored as is and ends up loading an empty string.
         */
        fun newInstance(url: String?, screenName: String?, isEmbedded: Boolean): WebArticleFragment {
            val fragment = WebArticleFragment()
            val args = Bundle()

            args.putString(ARGS_ARTICLE_URL, url)
            args.putBoolean(ARGS_IS_EMBEDED, isEmbedded)
            // A null name is not written at all, so the key stays absent instead of holding null.
            screenName?.let { args.putString(ARGS_ARTICLE_SCREEN_NAME, it) }
            // Set on a new fragment that is not yet added, so the arguments are saved and restored
            // along with it.
            fragment.arguments = args
            return fragment
        }
    }
}
