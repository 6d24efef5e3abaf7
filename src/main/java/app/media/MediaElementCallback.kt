package app.media

import androidx.lifecycle.MutableLiveData
import df.ApiCallback
import ef.ErrorHandler
import mf.Resource
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * Both outcomes are forwarded as received, with no remapping of message or code.
 */
class MediaElementCallback(private val liveData: MutableLiveData<Resource<MediaElement>>, errorHandler:
ErrorHandler) : ApiCallback<MediaElement>(errorHandler) {

    override fun onError(response: Resource<MediaElement>) {
        liveData.value = response
    }

    override fun onSuccess(response: Resource<MediaElement>) {
        liveData.value = response
    }
}
