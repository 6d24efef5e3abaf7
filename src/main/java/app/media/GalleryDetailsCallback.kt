/*
 * Maps a gallery-details response to a Resource in a LiveData. A body whose wrapper reports
 * success gives SUCCESS with its data. A missing body, an unsuccessful wrapper or a failed call
 * gives ERROR with message "error" and code -1, and the failure case logs the throwable first.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import resource.Resource
import resource.Resource.Status.ERROR
import resource.Resource.Status.SUCCESS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import pl.zalsavan.info.data.networking.response.ApiResponse
import pl.zalsavan.info.data.pojo.GalleryDetails
import logging2.Logger

class GalleryDetailsCallback(private val liveData: MutableLiveData<Resource<GalleryDetails>>)
    : Callback<ApiResponse<GalleryDetails>> {

    override fun onResponse(call: Call<ApiResponse<GalleryDetails>>,
                            response: Response<ApiResponse<GalleryDetails>>) {
        if (response.body() == null) {
            liveData.value = Resource(ERROR, "error", null, -1)
        } else {
            val apiResponse = response.body()
            // Retrofit gives no body for non-2xx responses, so those end in the null branch above;
            // here only the wrapper's flag decides.
            if (apiResponse!!.isSuccessfull) {
                liveData.value = Resource(SUCCESS, apiResponse.data)
            } else {
                liveData.value = Resource(ERROR, "error", null, -1)
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse<GalleryDetails>>, throwable: Throwable) {
        Logger.forest.error(throwable)
        liveData.value = Resource(ERROR, "error", null, -1)
    }
}
