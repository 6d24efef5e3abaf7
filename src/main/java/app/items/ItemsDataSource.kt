package app.items

import androidx.lifecycle.MutableLiveData

import api.MediaApi as ApiService

import app.listing.ListingState

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

class ItemsDataSource(
    private val apiService: ApiService,
    private val pageSize: Int,
    private val categoryId: Long
) : w1.g_2<Int, MediaElement>() {
    val headerLiveData = MutableLiveData<CategoryHeader>()
    val initialState = MutableLiveData<ListingState>()
    val networkState = MutableLiveData<ListingState>()
    /**
     * Only failures set this, and success never clears it, so it keeps the last failed request.
     */
    var retryAction: (() -> Any)? = null

    /**
     * Left empty, so only m and k issue requests.
     */
    override fun l(params: w1.g_2.f_2<Int>, callback: w1.g_2.b_2) {}

    override fun k(params: w1.g_2.f_2<Int>, callback: w1.g_2.b_2) {
        networkState.postValue(ListingState.LOADING)
        apiService.getCategoryItems(categoryId, params.a, pageSize)
                .u(ItemsPageCallback(this, params, callback))
    }

    override fun m(params: w1.g_2.e_2<Int>, callback: w1.g_2.d_2) {
        initialState.postValue(ListingState.LOADING)
        // Clears any earlier page-load state, so an old page failure is not shown during a fresh
        // initial load.
        networkState.postValue(null)
        apiService.getCategoryItems(categoryId, 1, pageSize).u(ItemsInitialCallback(this, callback, params))
    }
}
