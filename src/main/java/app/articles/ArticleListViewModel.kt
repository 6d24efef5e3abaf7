/*
 * Builds one paged article list for a category and exposes its header, pages and two load states
 * as LiveData for the screen. load does its work once, with retryTrigger acting as the guard, so
 * later calls keep the first category's streams. Every stream goes through switchMap on the
 * factory's sourceLiveData, so when paging creates a new data source, the header and states follow
 * it. loadMoreState merges the later-page state with connectivity. retry rebuilds the list from a
 * fresh source.
 */
package app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.items.ItemsDataSourceFactory

import app.listing.ArticleListListing
import app.listing.ListingState
import app.listing.LoadState

import app.connection.ConnectionLiveData as NetworkConnectionLiveData
import app.connection.ConnectionState

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

import app.media.MediaCategoriesRepository

class ArticleListViewModel(
    private val networkConnectionLiveData: NetworkConnectionLiveData,
    private val categoriesRepository: MediaCategoriesRepository
) : ViewModel() {
    lateinit var articleListListing: ArticleListListing
    val retryTrigger = MutableLiveData<Long>()

    lateinit var categoryHeader: LiveData<CategoryHeader>
    lateinit var categoryItemsList: LiveData<PagedList<MediaElement>>
    lateinit var loadMoreState: MediatorLiveData<ListingState>
    lateinit var initialState: MediatorLiveData<ListingState>

    @Suppress("UNCHECKED_CAST")
    fun load(categoryId: Long) {
        // Setup runs only while retryTrigger is still null. It must happen before any lateinit
        // property is read, because reading one earlier throws.
        if (retryTrigger.value == null) {
            retryTrigger.value = categoryId
            val dataSourceFactory = ItemsDataSourceFactory(categoriesRepository.apiService, categoryId)

            // Page size 10 is only the paging hint, since each request sends the factory's own
            // pageSize of 20. Prefetch distance 40 triggers loadAfter once the list is within 40
            // items of its end.
            val pagedListConfig = PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(40).build()
            val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()

            articleListListing = ArticleListListing(
                dataSourceFactory.sourceLiveData.switchMap { it.headerLiveData },
                pagedList,
                dataSourceFactory.sourceLiveData.switchMap { it.networkState },
                dataSourceFactory.sourceLiveData.switchMap { it.initialState },
                { dataSourceFactory.sourceLiveData.value?.invalidate() },
                { dataSourceFactory.sourceLiveData.value?.retryAction?.invoke() }
            )
            categoryHeader = articleListListing.header
            categoryItemsList = articleListListing.pagedList
            loadMoreState = MediatorLiveData<ListingState>().apply {
                addSource(networkConnectionLiveData) {
                    // When the connection is lost, the state becomes SUCCESS, so no footer waits for
                    // a page that cannot come. postValue applies this later, not immediately.
                    if (it.status != ConnectionState.CONNECTED) loadMoreState.postValue(ListingState.SUCCESS)
                }
                // A fresh first page clears the page state; that shows no footer, as SUCCESS does.
                addSource(articleListListing.networkState as MediatorLiveData<ListingState>) { listingState: ListingState? ->
                    postValue(listingState ?: ListingState.SUCCESS)
                }

            }
            initialState = articleListListing.initialState as MediatorLiveData<ListingState>
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun retry() {
        // refresh invalidates the current source, so the factory creates a new one and loading
        // restarts from page 1. The retryAction stored on the old source is not used here.
        articleListListing.refresh()
    }
}
