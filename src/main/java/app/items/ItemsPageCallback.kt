/*
 * Handles the reply to a later-page request of ItemsDataSource. Failures post a failed
 * networkState and store a retryAction that reruns loadAfter with the same key. Success posts
 * SUCCESS and passes the items on with the next key. Unlike the first page, these results never
 * touch initialState or the header.
 */
package app.items

import app.listing.ListingState

import androidx.paging.PageKeyedDataSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.MediaElement

class ItemsPageCallback(
    private val dataSource: ItemsDataSource,
    private val params: PageKeyedDataSource.LoadParams<Int>,
    private val callback: PageKeyedDataSource.LoadCallback<Int, MediaElement>
) : Callback<ApiResponse<CategoryItemsListResponse>> {
    /**
     * Only networkState changes here, so the first-page state shown on screen keeps its earlier
     * value.
     */
    override fun onFailure(call: Call<ApiResponse<CategoryItemsListResponse>>, t: Throwable) {
        dataSource.networkState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
        dataSource.retryAction = { dataSource.loadAfter(params, callback) }
    }

    override fun onResponse(call: Call<ApiResponse<CategoryItemsListResponse>>, response: Response<ApiResponse<CategoryItemsListResponse>>) {
        val responseBody = response.body()
        // A missing body or a 404 ends the paging with an empty page
        if (responseBody == null || response.code() == 404) {
            callback.onResult(listOf(), null)
            dataSource.networkState.postValue(ListingState.SUCCESS)
            return
        }
        if (response.raw().isSuccessful) {
            if (responseBody.isSuccessfull) {
                val elements = mutableListOf<MediaElement>()
                responseBody.data?.items?.let { elements.addAll(0, it) }
                dataSource.networkState.postValue(ListingState.SUCCESS)
                // The key grows by one for each non-empty page, so page 3 with items asks next for
                // page 4. An empty page passes null, which ends paging.
                callback.onResult(elements, if(elements.isNotEmpty()) params.key+1 else null)
            } else {
                dataSource.networkState.postValue(ListingState.Factory.failed("API ERROR"))
                dataSource.retryAction = { dataSource.loadAfter(params, callback) }
            }
        } else {
            dataSource.networkState.postValue(ListingState.Factory.failed("HTTP ERROR"))
            dataSource.retryAction = { dataSource.loadAfter(params, callback) }
        }
    }
}
