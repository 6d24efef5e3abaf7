/*
 * Passes the media-element Resource from the shared error-handling callback into a LiveData
 * unchanged, on both success and error. It uses setValue, so it must be called on the main thread.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandlingCallback as ApiCallback
import app.error.ErrorHandler
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaElement

class MediaElementCallback(private val liveData: MutableLiveData<Resource<MediaElement>>, errorHandler:
ErrorHandler) : ApiCallback<MediaElement>(errorHandler) {

    override fun onError(response: Resource<MediaElement>) {
        liveData.value = response
    }

    override fun onSuccess(response: Resource<MediaElement>) {
        liveData.value = response
    }
}
