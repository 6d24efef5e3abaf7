/*
 * Publishes the vendor-list version as a Resource<Long>. A successful HTTP response with a body
 * gives SUCCESS with its version. An unsuccessful response, a missing body or a failed call gives
 * ERROR with message "error" and code -1, and a failed call is logged first.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import resource.Resource
import resource.Resource.Status.ERROR
import resource.Resource.Status.SUCCESS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import pl.zalsavan.info.data.pojo.cmp.VendorListVersionResponse
import logging2.Logger

class VendorListVersionCallback(
        private val liveData: MutableLiveData<Resource<Long>>
) : Callback<VendorListVersionResponse> {

    override fun onResponse(call: Call<VendorListVersionResponse>, response: Response<VendorListVersionResponse>) {
        val versionResponse = response.body()
        if (response.raw().isSuccessful && versionResponse != null) {
            liveData.value = Resource(SUCCESS, versionResponse.version)
        } else {
            liveData.value = Resource(ERROR, "error", null, -1)
        }
    }

    override fun onFailure(call: Call<VendorListVersionResponse>, throwable: Throwable) {
        Logger.forest.error(throwable)
        liveData.value = Resource(ERROR, "error", null, -1)
    }
}
