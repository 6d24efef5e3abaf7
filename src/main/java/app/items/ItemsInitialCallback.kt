/*
 * Handles the reply to the first-page request of ItemsDataSource. A connection failure, a null
 * body, an HTTP error status or a body not marked successful each posts a failed initialState with
 * a short message. Each also stores a retryAction that reruns loadInitial with the same params and
 * callback. On success it posts the header and SUCCESS, then hands the items to paging.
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

class ItemsInitialCallback(
    private val dataSource: ItemsDataSource,
    private val callback: PageKeyedDataSource.LoadInitialCallback<Int, MediaElement>,
    private val params: PageKeyedDataSource.LoadInitialParams<Int>
) : Callback<ApiResponse<CategoryItemsListResponse>> {
    override fun onFailure(call: Call<ApiResponse<CategoryItemsListResponse>>, t: Throwable) {
        dataSource.let {
            it.initialState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
            it.retryAction = { it.loadInitial(params, callback) }
        }
    }

    override fun onResponse(call: Call<ApiResponse<CategoryItemsListResponse>>, response: Response<ApiResponse<CategoryItemsListResponse>>) {
        val responseBody = response.body()
        if (responseBody == null) {
            dataSource.initialState.postValue(ListingState.Factory.failed("BODY RESPONSE IS NULL"))
            dataSource.retryAction = { dataSource.loadInitial(params, callback) }
            return
        }
        if (response.raw().isSuccessful){
            if (responseBody.isSuccessfull) {
                val elements = mutableListOf<MediaElement>()
                // Adding at index 0 into the empty list keeps the server order. A null data or
                // item list leaves the page empty.
                responseBody.data?.items?.let { elements.addAll(0, it) }
                dataSource.headerLiveData.postValue(responseBody.data?.header)
                dataSource.initialState.postValue(ListingState.SUCCESS)
                // There is no previous key because pages only go forward. Page 1 leads to next key
                // 2, while an empty first page passes null, so no loadAfter follows.
                callback.onResult(elements, null, if(elements.isNotEmpty()) 2 else null)
            } else {
                dataSource.initialState.postValue(ListingState.Factory.failed("API ERROR"))
                dataSource.retryAction = { dataSource.loadInitial(params, callback) }
            }
        } else {
            dataSource.initialState.postValue(ListingState.Factory.failed("HTTP ERROR"))
            dataSource.retryAction = { dataSource.loadInitial(params, callback) }
        }
    }
}
