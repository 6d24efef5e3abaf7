/*
 * Turns the response to the first page request of a MediaPageDataSource into paging results and
 * load states. Each failure (connection, missing body, HTTP status or the API's own flag) posts a
 * failed state with its own message to initialState. It also stores a retryCallback that reruns
 * loadInitial with the same params and callback. Only a response that passes every check posts
 * SUCCESS and hands its items on.
 */
package app.home.paging

import androidx.paging.PageKeyedDataSource
import app.listing.ListingState
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitialLoadCallback(
    val pagingSource: MediaPageDataSource,
    val loadCallback: PageKeyedDataSource.LoadInitialCallback<Int, MediaElement>,
    val params: PageKeyedDataSource.LoadInitialParams<Int>
): Callback<ApiResponse<ListResponse<MediaElement>>> {

    override fun onFailure(call: Call<ApiResponse<ListResponse<MediaElement>>>, t: Throwable) {
        pagingSource.initialState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
        pagingSource.retryCallback = { pagingSource.loadInitial(params, loadCallback) }
    }

    override fun onResponse(
        call: Call<ApiResponse<ListResponse<MediaElement>>>,
        response: Response<ApiResponse<ListResponse<MediaElement>>>
    ) {
        val body = response.body()
        if(body == null) {
            pagingSource.initialState.postValue(ListingState.Factory.failed("BODY RESPONSE IS NULL"))
            pagingSource.retryCallback = { pagingSource.loadInitial(params, loadCallback) }
            return
        }

        // The body is checked first, so an error status that arrives without a parsed body reports
        // the null-body message rather than the HTTP one.
        if(!response.raw().isSuccessful) {
            pagingSource.initialState.postValue(ListingState.Factory.failed("HTTP ERROR"))
            pagingSource.retryCallback = { pagingSource.loadInitial(params, loadCallback) }
            return
        }

        if(!body.isSuccessfull) {
            pagingSource.initialState.postValue(ListingState.Factory.failed("API ERROR"))
            pagingSource.retryCallback = { pagingSource.loadInitial(params, loadCallback) }
            return
        }


        val items = arrayListOf<MediaElement>()
        body.data?.items?.let {
            items.addAll(it)
        }

        pagingSource.initialState.postValue(ListingState.SUCCESS)
        // No page comes before the first, so the previous key is null. loadInitial asked for page
        // 1, so the next key is 2, and an empty first page gives null so no later page is
        // requested.
        loadCallback.onResult(
            items,
            null,
            if(items.isEmpty()) null else 2
        )
    }
}
