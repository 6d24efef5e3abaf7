/*
 * Handles the response to a request for a following page and reports through the source's
 * networkState instead of initialState. A 404 or a missing body ends the list quietly. HTTP and
 * API failures post a failed state and store a retryCallback that reruns loadAfter with the same
 * params and callback. Otherwise the items go to the paging callback with the next page key.
 */
package app.home.paging

import androidx.paging.PageKeyedDataSource
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.listing.ListingState

class LoadAfterCallback(
    val pagingSource: MediaPageDataSource,
    val params: PageKeyedDataSource.LoadParams<Int>,
    val callback: PageKeyedDataSource.LoadCallback<Int, MediaElement>
): Callback<ApiResponse<ListResponse<MediaElement>>> {

    override fun onFailure(call: Call<ApiResponse<ListResponse<MediaElement>>>, t: Throwable) {
        pagingSource.networkState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
        pagingSource.retryCallback = { pagingSource.loadAfter(params, callback) }
    }

    override fun onResponse(call: Call<ApiResponse<ListResponse<MediaElement>>>,
                            response: Response<ApiResponse<ListResponse<MediaElement>>>
    ) {

        // This is treated as the end of the data, not an error: an empty page with a null next key
        // makes the paging library stop appending, and SUCCESS keeps an error footer from showing.
        if (response.code() == 404 || response.body() == null) {
            callback.onResult(emptyList(), null)
            pagingSource.networkState.postValue(ListingState.SUCCESS)
            return
        }

         if(!response.raw().isSuccessful) {
             pagingSource.networkState.postValue(ListingState.Factory.failed("HTTP ERROR"))
             pagingSource.retryCallback = { pagingSource.loadAfter(params, callback) }
             return
         }

         response.body()?.let {
             if(!it.isSuccessfull) {
                 pagingSource.networkState.postValue(ListingState.Factory.failed("API ERROR"))
                 pagingSource.retryCallback = { pagingSource.loadAfter(params, callback) }
                 return
             }

             val items = arrayListOf<MediaElement>()
             it.data?.items?.let {
                 items.addAll(it)
             }
             pagingSource.networkState.postValue(ListingState.SUCCESS)
             // Keys count pages, so after page 3 the next key is 4; an empty page gives null and
             // appending stops there.
             callback.onResult(items, if(!items.isEmpty()) params.key + 1 else null)
         }

    }
}
