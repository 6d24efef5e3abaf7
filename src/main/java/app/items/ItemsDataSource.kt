/*
 * Loads one category's media elements page by page from the API, numbering pages from 1 and
 * appending only forward. Each load posts its progress to a LiveData: initialState for the first
 * page and networkState for later pages. The callback classes fill headerLiveData and set
 * retryAction when a request fails.
 */
package app.items

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import api.MediaApi as ApiService

import app.listing.ListingState

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

class ItemsDataSource(
    private val apiService: ApiService,
    private val pageSize: Int,
    private val categoryId: Long
) : PageKeyedDataSource<Int, MediaElement>() {
    val headerLiveData = MutableLiveData<CategoryHeader>()
    val initialState = MutableLiveData<ListingState>()
    val networkState = MutableLiveData<ListingState>()
    /**
     * Set by the callbacks after a failed request so that the same load can be repeated. Nothing
     * shown here clears it after a success.
     */
    var retryAction: (() -> Any)? = null

    /**
     * Left empty, so only loadAfter and loadInitial issue requests.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MediaElement>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MediaElement>) {
        networkState.postValue(ListingState.LOADING)
        apiService.getCategoryItems(categoryId, params.key, pageSize)
                .enqueue(ItemsPageCallback(this, params, callback))
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, MediaElement>) {
        initialState.postValue(ListingState.LOADING)
        // Posting null makes networkState emit for the new source, which ArticleListViewModel
        // turns into SUCCESS.
        networkState.postValue(null)
        apiService.getCategoryItems(categoryId, 1, pageSize).enqueue(ItemsInitialCallback(this, callback, params))
    }
}
