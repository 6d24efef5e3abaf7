/*
 * Shows one category's articles in a grid and switches among the list, a shimmer loading view and
 * an error view as the activity-scoped view model reports state. onCreate resolves the view model
 * and builds the adapter, so both exist before onViewCreated wires the grid, the swipe refresh,
 * the retry button and four observers to them. The binding is read through the inflated view, so
 * the visibility setters and shimmer calls need a created view. Outside observers change what is
 * shown through setListVisible, setErrorVisible and setLoadingVisible.
 */
package category2

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.articles.ArticleListViewModel
import app.articles.list.ArticleListAdapter
import app.gallery.RefreshCallback
import app.main.Navigator
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import app.live.TargetObserver as LoadMoreObserver
import category.StateObserver as ItemsListObserver
import category.PagingObserver
import pl.zalsavan.info.R
import binding.ShimmerGridBinding as FCategoryBinding
import menu.FragmentHolder
import app.articles.list.openItem
import viewbinding.ViewBindingDelegates
import viewmodel.ViewModelFactory

class CategoryFragment : BaseFragment() {
    /**
     * Binds to the view inflated in onCreateView through CategoryBindingFactory.
     */
    val viewBinding: FCategoryBinding by ViewBindingDelegates.viewBinding(this, CategoryBindingFactory)
    /**
     * Created in onCreate and read by CategorySpanSizeLookup to pick span sizes, so it must exist
     * before the grid lays out.
     */
    lateinit var itemsAdapter: ArticleListAdapter
    lateinit var viewModelFactory: ViewModelFactory
        @Inject set
    lateinit var viewModel: ArticleListViewModel
    lateinit var firebaseAnalytics: FirebaseAnalytics
        @Inject set
    var navigator: Navigator? = null
        @Inject set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One view model per category, keyed by the category id.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get((arguments?.getLong(CATEGORY_ID_ARG) ?: 0L).toString(), ArticleListViewModel::class.java).apply {
                // A missing argument falls back to id 0 for both the key and load, and load runs
                // on every onCreate, even when the provider returns an existing model.
                load(arguments?.getLong(CATEGORY_ID_ARG) ?: 0)
            }

        // Built in onCreate rather than in onCreateView, so the same adapter instance survives
        // view recreation.
        itemsAdapter = ArticleListAdapter(
            Glide.with(this)
        ) { viewModel.articleListListing.retry() }
        // The footer retries the listing, and the item callback opens a tapped card through the
        // navigator. While the navigator is null, taps do nothing.
        itemsAdapter.onItemClick = { item -> navigator?.openItem(item, arguments?.getLong(CATEGORY_ID_ARG) ?: 0L) }
        itemsAdapter.headerHolder = FragmentHolder(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_category, container, false)

    override fun onPause() {
        super.onPause()
        // Pairs with startShimmer in onResume, so the animation runs only while the fragment is
        // resumed, whether or not loadingView is visible.
        viewBinding.loadingView.stopShimmer()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.loadingView.startShimmer()
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, so coming back to this screen logs it again.
        Analytics.logScreen(firebaseAnalytics, "Kategoria")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.swipeRefresher.apply {
            setColorSchemeResources(R.color.colorAccent)
            // In this code the spinner started here is cleared only by setLoadingVisible(false).
            setOnRefreshListener(RefreshCallback(this@CategoryFragment))
        }
        viewBinding.errorView.retryButton.setOnClickListener {
            viewModel.retry()
        }
        // The span lookup and the decoration both get the same resource-based column count, so the
        // layout can change per configuration.
        val spacing = resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
        val columns = resources.getInteger(R.integer.articles_category_grid_columns_count)
        val layoutManager = GridLayoutManager(context, columns).apply {
            // With 3 columns, a full-width header at position 0 gets span 3 and each article card
            // gets span 1.
            spanSizeLookup = CategorySpanSizeLookup(this@CategoryFragment, columns)
        }
        viewBinding.rvCategoryItems.apply {
            addItemDecoration(CategoryItemDecoration(layoutManager, columns, spacing, this@CategoryFragment))
            // Tells the RecyclerView that adapter changes do not change its own size, so it can
            // skip a full relayout.
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(itemsAdapter)
        }
        // Observers bound to viewLifecycleOwner detach when the view is destroyed, and a new set
        // attaches on the next onViewCreated.
        viewModel.categoryItemsList.observe(viewLifecycleOwner, ItemsListObserver(this, ItemsListObserver.CATEGORY))
        viewModel.categoryHeader.observe(viewLifecycleOwner, PagingObserver(this, 1))
        // This is the StateObserver from this package; type 0 drives the three visibility setters
        // below.
        viewModel.initialState.observe(viewLifecycleOwner, StateObserver(this, 0))
        viewModel.loadMoreState.observe(viewLifecycleOwner, LoadMoreObserver(this, 1))
    }

    fun setListVisible(visible: Boolean) {
        // INVISIBLE keeps the list's layout space, unlike the error and loading views, which use
        // GONE.
        viewBinding.rvCategoryItems.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    fun setErrorVisible(visible: Boolean) {
        viewBinding.errorView.root.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (!visible) {
            // Hiding the loading view also ends a pull-to-refresh spinner, so any finished load
            // clears both indicators.
            viewBinding.swipeRefresher.isRefreshing = false
        }
    }

    companion object {
        /**
         * Read in onCreate as a Long.
         */
        const val CATEGORY_ID_ARG = "CATEGORY_ID"
    }

    private object CategoryBindingFactory : (View) -> FCategoryBinding {
        /**
         * Binds to the already inflated f_category root instead of inflating a new view.
         */
        override fun invoke(view: View): FCategoryBinding =
            FCategoryBinding.bind(view)
    }
}
