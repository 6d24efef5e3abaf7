package app.items

import app.listing.ListingState

import mi.b0_2

import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.CategoryItemsListResponse
import pl.zalsavan.info.data.pojo.MediaElement

class ItemsInitialCallback(
    private val dataSource: ItemsDataSource,
    private val callback: w1.g_2.d_2,
    private val params: w1.g_2.e_2<Int>
) : mi.f_2<ApiResponse<CategoryItemsListResponse>> {
    override fun onFailure(call: mi.d_2<ApiResponse<CategoryItemsListResponse>>, t: Throwable) {
        dataSource.let {
            it.initialState.postValue(ListingState.Factory.failed("CONNECTION ERROR"))
            // The retry reruns the initial load with the same params and callback.
            it.retryAction = { it.m(params, callback) }
        }
    }

    override fun onResponse(call: mi.d_2<ApiResponse<CategoryItemsListResponse>>, response: b0_2<ApiResponse<CategoryItemsListResponse>>) {
        val responseBody = response.b
        // Unlike page loads, a null body here is a failure with a retry, not an empty end.
        if (responseBody == null) {
            dataSource.initialState.postValue(ListingState.Factory.failed("BODY RESPONSE IS NULL"))
            dataSource.retryAction = { dataSource.m(params, callback) }
            return
        }
        if (response.a.i()){
            if (responseBody.isSuccessfull()) {
                val elements = mutableListOf<MediaElement>()
                responseBody.data?.items?.let { elements.addAll(0, it) }
                // Posted even when the header is null, and before the items are handed on.
                dataSource.headerLiveData.postValue(responseBody.data?.header)
                dataSource.initialState.postValue(ListingState.SUCCESS)
                // The first request asks for page 1, so the next key is 2. An empty first page
                // passes null instead.
                callback.a(elements, if(elements.isNotEmpty()) 2 else null)
            } else {
                dataSource.initialState.postValue(ListingState.Factory.failed("API ERROR"))
                dataSource.retryAction = { dataSource.m(params, callback) }
            }
        } else {
            dataSource.initialState.postValue(ListingState.Factory.failed("HTTP ERROR"))
            dataSource.retryAction = { dataSource.m(params, callback) }
        }
    }
}
