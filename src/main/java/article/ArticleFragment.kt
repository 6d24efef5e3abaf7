/*
 * Shows one news article. onCreate passes the article id to ArticleViewModel. onViewCreated wires
 * the toolbar and the retry button and observes the article. Each state switches the loading view
 * and the error layout, and a success loads the article's web_url into the page. The injected
 * navigator and app link handler decide where tapped links go. The WebPageWidgets getters read the
 * binding, so they are valid only while the fragment's view exists.
 */
package article

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.main.Navigator
import app.timeline.ActionClickListener
import app.ui.main.ClickListener
import base.ArticleInterface
import binding.ArticleBinding
import javax.inject.Inject
import menu.ShareMenuClickListener
import pl.zalsavan.info.R
import pl.zalsavan.info.utils.AppLinkHandler
import resource.Resource
import viewbinding.viewBinding
import viewmodel.ViewModelFactory

/**
 * The news article that a news link opens: loads the article of ARGUMENT_ARTICLE_ID and shows its
 * web page.
 */
class ArticleFragment : BaseFragment(), ArticleInterface, WebPageFragment.WebPageWidgets {

    @Inject lateinit var viewModelFactory: ViewModelFactory

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var appLinkHandler: AppLinkHandler

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ArticleViewModel

    private val viewBinding: ArticleBinding by viewBinding(ArticleBinding::bind)

    override val webView: WebView get() = viewBinding.webView
    override val rootLayout: ConstraintLayout get() = viewBinding.errorBinding.root
    override val loadingView: View get() = viewBinding.shimmer
    /**
     * A getter, so each read builds a new lambda. Every tapped link goes through openLink, which
     * always returns true, so the page never follows a link itself.
     */
    override val urlFilter: (Uri) -> Boolean get() = { navigator.openLink(appLinkHandler, it) }
    override val widgets: WebPageFragment.WebPageWidgets get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives configuration changes, so after a rotation the same instance
        // comes back with its id already set.
        viewModel = ViewModelProvider(this, viewModelFactory)[ArticleViewModel::class.java]
        // getLong gives 0 when the argument is missing.
        val articleId = requireArguments().getLong(ARGUMENT_ARTICLE_ID)
        // The id is set only when it differs, because setting it again would start another load
        // through switchMap. For example, after a rotation the stored 42 equals the argument 42,
        // so nothing reloads.
        if (viewModel.articleId.value != articleId) viewModel.articleId.value = articleId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_webview_article, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.toolbar) {
            setNavigationIcon(R.drawable.ic_arrow_back_24)
            inflateMenu(R.menu.menu_article)
            setNavigationOnClickListener(ActionClickListener(this@ArticleFragment, 2))
            setOnMenuItemClickListener(ShareMenuClickListener(this@ArticleFragment))
        }
        viewBinding.errorBinding.retryButton.setOnClickListener(ClickListener(this, 1))
        viewModel.article.observe(viewLifecycleOwner) {
            // Each view shows only in its own state, so a success hides both the loading view and
            // the error layout.
            loadingView.isVisible = it.status == Resource.Status.LOADING
            rootLayout.isVisible = it.status == Resource.Status.ERROR
            // A success with no article or no URL loads an empty string.
            if (it.status == Resource.Status.SUCCESS) loadUrl(it.data?.web_url.orEmpty())
        }
    }

    companion object {
        const val ARGUMENT_ARTICLE_ID = "ARGUMENT_ARTICLE_ID"
    }
}
