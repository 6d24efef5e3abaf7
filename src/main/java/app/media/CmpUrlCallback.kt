/*
 * Builds the consent form's URL from the consent-configuration response and sets it into a
 * LiveData. The first configuration's form URL gets the stored TC string, the app marker and the
 * reject-all flag as query parameters. A missing or empty body, an unsuccessful response or a
 * failed call gives ERROR with code -1.
 */
package app.media

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import resource.Resource
import resource.Resource.Status.ERROR
import resource.Resource.Status.SUCCESS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import pl.zalsavan.info.data.pojo.cmp.CMPConfigurationResponse
import logging2.Logger

class CmpUrlCallback(
        private val liveData: MutableLiveData<Resource<String>>,
        private val cmpComponents: CmpComponents,
        private val showRejectAll: Boolean
) : Callback<List<CMPConfigurationResponse>> {

    override fun onResponse(call: Call<List<CMPConfigurationResponse>>, response: Response<List<CMPConfigurationResponse>>) {
        val cmpResponses = response.body()
        // Only the first list entry is used; a null or empty body leaves this null.
        val configurationResponse = if (!cmpResponses.isNullOrEmpty()) cmpResponses[0] else null
        if (response.raw().isSuccessful && configurationResponse != null) {
            val formUrl = Uri.parse(configurationResponse.formUrl)
            val storedTcString = cmpComponents.cmpStorage.getTcString()

            val builder = formUrl.buildUpon()
            // The tcstring parameter is added only when a non-empty string is stored. For example,
            // with nothing stored and showRejectAll true, a URL without a query ends in
            // ?app=android&showRejectAll=true.
            if (!storedTcString.isNullOrEmpty()) {
                builder.appendQueryParameter("tcstring", storedTcString)
            }
            builder.appendQueryParameter("app", "android")
            builder.appendQueryParameter("showRejectAll", showRejectAll.toString())

            liveData.value = Resource(SUCCESS, builder.build().toString())
        } else {
            liveData.value = Resource(ERROR, "error", null, -1)
        }
    }

    override fun onFailure(call: Call<List<CMPConfigurationResponse>>, throwable: Throwable) {
        Logger.forest.error(throwable)
        liveData.value = Resource(ERROR, "error", null, -1)
    }
}
