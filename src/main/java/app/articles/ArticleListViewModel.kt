package app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.h1_2

import app.items.ItemsDataSourceFactory

import app.listing.ArticleListListing
import app.listing.ListingState
import app.listing.LoadState

import app.connection.ConnectionLiveData as NetworkConnectionLiveData

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

import app.media.MediaCategoriesRepository

class ArticleListViewModel(
    private val networkConnectionLiveData: NetworkConnectionLiveData,
    private val categoriesRepository: MediaCategoriesRepository
) : ViewModel() {
    lateinit var articleListListing: ArticleListListing
    val retryTrigger = MutableLiveData<Long>()

    lateinit var headerLiveData: LiveData<CategoryHeader>
    lateinit var items: LiveData<w1.i<MediaElement>>
    lateinit var state: MediatorLiveData<ListingState>
    lateinit var refreshState: MediatorLiveData<ListingState>

    @Suppress("UNCHECKED_CAST")
    fun load(categoryId: Long) {
        // retryTrigger also guards initialisation. The first call sets it, so later calls keep the
        // first listing, even with another categoryId.
        if (retryTrigger.value == null) {
            retryTrigger.value = categoryId
            val dataSourceFactory = ItemsDataSourceFactory(categoriesRepository.apiService, categoryId)

            val pagedListConfig = w1.i.b_2(10, 40)
            val pagedList = w1.f_2(dataSourceFactory, pagedListConfig).a

            // Both actions read the current data source when called, so after an invalidate they
            // reach the replacement. Before any source is posted they do nothing.
            articleListListing = ArticleListListing(
                h1_2.a(dataSourceFactory.sourceLiveData, { it.headerLiveData }),
                pagedList,
                h1_2.a(dataSourceFactory.sourceLiveData, { it.networkState }),
                h1_2.a(dataSourceFactory.sourceLiveData, { it.initialState }),
                { dataSourceFactory.sourceLiveData.value?.invalidate() },
                { dataSourceFactory.sourceLiveData.value?.retryAction?.invoke() }
            )
            headerLiveData = articleListListing.refreshState
            items = articleListListing.a as LiveData<w1.i<MediaElement>>
            state = MediatorLiveData<ListingState>().apply {
                addSource(networkConnectionLiveData) {
                    // When the connection source emits false, state becomes SUCCESS. postValue
                    // applies this later, not immediately.
                    if (!it) state.postValue(ListingState.SUCCESS)
                }
                addSource(articleListListing.b as MediatorLiveData<ListingState>) { listingState ->
                    if (this.value == ListingState.LOADING && listingState.status == LoadState.SUCCESS) {
                        postValue(ListingState.SUCCESS)
                    }
                }

            }
            refreshState = articleListListing.c as MediatorLiveData<ListingState>
        }
    }

    /**
     * Throws if called before load, since articleListListing is lateinit.
     */
    @Suppress("UNCHECKED_CAST")
    fun retry() {
        (articleListListing.q as () -> Any?).invoke()
    }
}
