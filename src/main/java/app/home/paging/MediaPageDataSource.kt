/*
 * A page-keyed source that fetches media with getVideos, pageSize items per request, and passes
 * each response to InitialLoadCallback or LoadAfterCallback. Those callbacks post states to
 * initialState for the first page or to networkState for later ones, and set retryCallback when a
 * load fails.
 */
package app.home.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import api.MediaApi
import app.listing.ListingState
import pl.zalsavan.info.data.pojo.MediaElement

class MediaPageDataSource(
    val apiService: MediaApi,
    val pageSize: Int
): PageKeyedDataSource<Int, MediaElement>() {

    /**
     * Set by the response callbacks after a failure, so that it repeats the failed load.
     */
    var retryCallback: (() -> Any)? = null
    val initialState = MutableLiveData<ListingState>()
    val networkState = MutableLiveData<ListingState?>()

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MediaElement>
    ) {
        networkState.postValue(ListingState.LOADING)
        apiService.getVideos(params.key, pageSize).enqueue(LoadAfterCallback(this, params, callback))
    }

    /**
     * Pages are only appended, because the first page is reported with a null previous key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MediaElement>
    ) {

    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MediaElement>
    ) {
        initialState.postValue(ListingState.LOADING)
        // Clears the append state so an earlier append error does not carry into a fresh first
        // load.
        networkState.postValue(null)
        apiService.getVideos(1, pageSize).enqueue(InitialLoadCallback(this, callback, params))
    }
}
