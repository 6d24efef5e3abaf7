/*
 * Shows one category's articles in a grid, with a shimmer placeholder, an error view and
 * pull-to-refresh. onCreate gets a view model keyed by the category id, starts its load and builds
 * the adapter. onViewCreated wires up the grid. Four LiveData observers then feed list data, the
 * header, the initial load state and the paging state into the adapter and the set*Visible
 * methods. onCreate must run first, because the span lookup, the decoration and the observers all
 * read itemsAdapter.
 */
package category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.articles.ArticleListViewModel
import category2.CategoryFragment as Category2Fragment
import app.home.ui.MediaListAdapter
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import app.listing.ListingState
import app.main.Navigator
import app.articles.list.openItem
import pl.zalsavan.info.R
import binding.ShimmerListBinding as FHomePageBinding
import menu.FragmentHolder
import analytics.Analytics
import viewbinding.viewBinding
import viewmodel.ViewModelFactory

class CategoryFragment : BaseCategoryFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var categoryViewModel: ArticleListViewModel
        private set
    /**
     * Shared with the header and paging observers, the span lookup and the decoration, which all
     * reach it through this fragment.
     */
    lateinit var itemsAdapter: MediaListAdapter
    private val viewBinding: FHomePageBinding by viewBinding(this, FHomePageBinding::bind)

    /**
     * If the arguments or the key are missing, this gives 0, so a fragment created without
     * CATEGORY_ID loads category 0.
     */
    val categoryId: Long
        get() {
            val args = arguments
            return args?.getLong(CATEGORY_ID_KEY) ?: 0
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to the activity and keyed by the id as a string. Each category
        // therefore gets its own view model, which is kept for as long as the activity lives, even
        // if this fragment is recreated.
        categoryViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(
                    categoryId.toString()
                , ArticleListViewModel::class.java)
        categoryViewModel.load(categoryId)
        val glide = Glide.with(this)
        itemsAdapter = MediaListAdapter(glide, RetryAction(this))
        // A click passes the item and this category id to the navigator.
        itemsAdapter.onItemClick = { item -> navigator.openItem(item, categoryId) }
        itemsAdapter.headerHolder = FragmentHolder(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_home_page, container, false)
    }

    /**
     * The shimmer runs only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.loadingView.stopShimmer()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.loadingView.startShimmer()
    }

    override fun onStart() {
        super.onStart()
        Analytics.logScreen(firebaseAnalytics, "Kategoria")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            with(swipeRefresher) {
                setColorSchemeResources(R.color.colorAccent)
                // Swipe-to-refresh and the error view's retry button both call the view model's
                // retry. The adapter's retry callback goes through RetryAction and calls
                // articleListListing.retry instead.
                setOnRefreshListener { categoryViewModel.retry() }
            }
            with(errorView) { retryButton.setOnClickListener { categoryViewModel.retry() } }
            val itemSpacing = resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
            val spanCount = resources.getInteger(R.integer.home_category_grid_columns_count)
            val manager = GridLayoutManager(context, spanCount)
            // The lookup, the decoration and the manager must share one spanCount, because
            // full-width rows return spanCount as their span size.
            manager.spanSizeLookup = CategorySpanSizeLookup(this@CategoryFragment, spanCount)
            rvHomeCategory.setLayoutManager(manager)
            rvHomeCategory.addItemDecoration(
                CategoryItemDecoration(
                    manager,
                    spanCount,
                    itemSpacing,
                    this@CategoryFragment
                )
            )
            rvHomeCategory.setHasFixedSize(true)
            rvHomeCategory.setAdapter(itemsAdapter)
        }
        categoryViewModel.categoryItemsList.observe(
            viewLifecycleOwner,
            itemsAdapter::submitList
        )
        categoryViewModel.categoryHeader.observe(
            viewLifecycleOwner,
            CategoryHeaderObserver(this)
        )
        categoryViewModel.initialState.observe(
            viewLifecycleOwner,
            StateObserver<ListingState?>(
                this,
                StateObserver.HOME_FEED
            )
        )
        categoryViewModel.loadMoreState.observe(
            viewLifecycleOwner,
            PagingObserver<ListingState?>(this, PagingObserver.HOME_FEED)
        )
    }

    fun setContentVisible(visible: Boolean) {
        viewBinding.rvHomeCategory.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setErrorVisible(visible: Boolean) {
        viewBinding.errorView.root.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.setVisibility(if (visible) View.VISIBLE else View.GONE)
        // Stopping the swipe spinner here means a pull-to-refresh finishes once StateObserver
        // reports success or shows an error.
        if (!visible) {
            viewBinding.swipeRefresher.setRefreshing(false)
        }
    }

    companion object {
        const val CATEGORY_ID_KEY = "CATEGORY_ID"
    }
}
