/*
 * Hosts a pager of article web pages for one category, with a toolbar that offers back and share.
 * onCreate restores the current article id, gets the category's list view model and builds the
 * adapter. onViewCreated wires up the toolbar, the page callback and three view model observers.
 * The current article id is shared state: swipes update it, saving stores it, and
 * ScrollToArticleCallback reads it to position the pager when a new list arrives. Deep links go to
 * the navigator, or to a custom tab when they cannot be parsed.
 */
package app.articles2

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.main.Navigator
import app.articles.ArticleListViewModel
import app.listing.ListingState
import article.list.ArticleAdapter
import analytics.AudienceAnalytics
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import viewbinding.viewBinding
import pl.zalsavan.core.analytics.gemius.ui.screenId
import analytics.logScreen
import article.shareText
import javax.inject.Inject
import logging2.Logger
import pl.zalsavan.info.R
import binding.ToolbarBinding as FArticleBinding
import pl.zalsavan.info.utils.AppLinkHandler
import screen.ScreenAware
import viewmodel.ViewModelFactory
import web.WebPageProvider

class CategoryArticlesFragment : BaseArticleFragment(), WebPageProvider, ScreenAware {

    companion object {

        val TAG = "CategoryArticlesFragment"

        const val EXTRA_CATEGORY_ID = "intent_extra_category_id"

        const val EXTRA_ARTICLE_ID = "intent_extra_article_id"
    }

    /**
     * ToolbarBinding is imported under this alias and bound to the view returned by onCreateView.
     */
    val viewBinding: FArticleBinding by viewBinding(FArticleBinding::bind)

    private val gemiusScreenId: String by screenId()

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appLinkHandler: AppLinkHandler

    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var viewModel: ArticleListViewModel
    lateinit var adapter: ArticleAdapter
    /**
     * -1 means no article is known yet. ScrollToArticleCallback then falls back to the article id
     * in the arguments.
     */
    var articleId: Long = -1L
    /**
     * Stays false until a page selection has been handled, so the pager's first report of position
     * 0 is ignored.
     */
    private var pageSelected = false

    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            Logger.forest.d("onPageSelected $position")
            // Skipping this keeps analytics and articleId from reacting to the initial page before
            // any real selection.
            if (position == 0 && !pageSelected) {
                return
            }
            val items = adapter.currentList
            // A position outside the current list, or a null list or item, gives -1, which leaves
            // articleId unchanged.
            val elementId = items?.takeIf { it.size > position && position >= 0 }?.get(position)?.id ?: -1L
            if (elementId != -1L) {
                articleId = elementId
            }
            audienceAnalytics.sendUserAction("Artykuł")
            firebaseAnalytics.logEvent("article_swipe", null)
            pageSelected = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, or no stored value, this is -1.
        articleId = savedInstanceState?.getLong(EXTRA_ARTICLE_ID, -1L) ?: -1L
        // The view model is scoped to the activity and keyed by the category id as text, so
        // fragments for the same category share one instance. A missing argument uses the key
        // "-1". load runs on every onCreate.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[arguments?.getLong(EXTRA_CATEGORY_ID)?.toString()
            ?: (-1L).toString(), ArticleListViewModel::class.java].also { viewModel ->
            viewModel.load(arguments?.getLong(EXTRA_CATEGORY_ID) ?: -1L)
        }
        // The third argument refreshes the view model's article listing when the adapter invokes
        // it.
        adapter = ArticleAdapter(Glide.with(this), this, ViewModelCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.f_article, container, false)

    override fun onDestroyView() {
        // Registration happens in onViewCreated, so each view lifetime registers and removes the
        // callback exactly once.
        viewBinding.vpArticles.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(EXTRA_ARTICLE_ID, articleId)
    }

    override fun onStart() {
        super.onStart()
        audienceAnalytics.trackScreen("Artykuł", gemiusScreenId)
        firebaseAnalytics.logScreen("Artykuł")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.apply {
            inflateMenu(R.menu.menu_article)
            setNavigationIcon(R.drawable.ic_arrow_back_24)
            setNavigationOnClickListener(NavigationListener(this@CategoryArticlesFragment))
            setOnMenuItemClickListener { onMenuItemClick(it) }
        }
        // The callback is registered before the adapter is set, so the pager's first selection
        // after attaching reaches it and is skipped by the pageSelected check.
        viewBinding.vpArticles.registerOnPageChangeCallback(pageChangeListener)
        with(viewBinding.vpArticles) {
            adapter = this@CategoryArticlesFragment.adapter
        }
        // Each new list is submitted to the adapter, and the pager jumps to the current article.
        viewModel.categoryItemsList.observe(viewLifecycleOwner, ScrollToArticleCallback(this))
        viewModel.initialState.observe(viewLifecycleOwner, ::onStateChanged)
        // Load-more states drive the adapter footer through AdapterItemsCallback.
        viewModel.loadMoreState.observe(viewLifecycleOwner, Observer(AdapterItemsCallback(this)))
    }

    private fun onStateChanged(state: ListingState?) {
    }

    /**
     * Share offers the address of the article on screen.
     */
    fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.share) return false
        // If the current page is outside the list or has no address, nothing is shared, but the
        // click still counts as handled.
        adapter.currentList?.getOrNull(viewBinding.vpArticles.currentItem)?.web_url?.let { shareText(it) }
        return true
    }

    override fun handleDeepLink(url: Uri) {
        try {
            val appLink = appLinkHandler.parse(url)
            navigator.handleAppLink(appLink)
        } catch (ignored: AppLinkHandler.InvalidDeepLinkException) {
            navigator.openInCustomTab(url)
        }
    }
}
