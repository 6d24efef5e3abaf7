package app.items

import app.listing.ListingState

import mi.b0_2

import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.MediaElement

class ItemsPageCallback(
    private val dataSource: ItemsDataSource,
    private val params: w1.g_2.f_2<Int>,
    private val callback: w1.g_2.b_2
) : mi.f_2<ApiResponse<CategoryItemsListResponse>> {
    /**
     * The same params and callback are kept, so a retry reloads exactly this page.
     */
    override fun onFailure(call: mi.d_2<ApiResponse<CategoryItemsListResponse>>, t: Throwable) {
        dataSource.networkState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
        dataSource.retryAction = { dataSource.k(params, callback) }
    }

    override fun onResponse(call: mi.d_2<ApiResponse<CategoryItemsListResponse>>, response: b0_2<ApiResponse<CategoryItemsListResponse>>) {
        val responseBody = response.b
        // A missing body or a 404 ends the paging with an empty page
        if (responseBody == null || response.a.q == 404) {
            // Reports SUCCESS, not a failure, and sets no retryAction.
            callback.a(listOf(), null)
            dataSource.networkState.postValue(ListingState.SUCCESS)
            return
        }
        if (response.a.i()) {
            if (responseBody.isSuccessfull()) {
                val elements = mutableListOf<MediaElement>()
                // Null data or items gives an empty page, which also ends paging with a null next
                // key.
                responseBody.data?.items?.let { elements.addAll(0, it) }
                dataSource.networkState.postValue(ListingState.SUCCESS)
                // The next key is the current one plus one, e.g. 3 after 2.
                callback.a(elements, if(elements.isNotEmpty()) params.a+1 else null)
            } else {
                dataSource.networkState.postValue(ListingState.Factory.failed("API ERROR"))
                dataSource.retryAction = { dataSource.k(params, callback) }
            }
        } else {
            dataSource.networkState.postValue(ListingState.Factory.failed("HTTP ERROR"))
            dataSource.retryAction = { dataSource.k(params, callback) }
        }
    }
}
