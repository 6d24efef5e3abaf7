/*
 * Forwards results of an ErrorHandlingCallback into the given MutableLiveData, rewrapping each as
 * a fresh Resource with SUCCESS or ERROR status.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import resource.Resource
import epg.RichEpgItem
import app.error.ErrorHandlingCallback
import app.error.ErrorHandler

class LiveDataCallback(
    val liveData: MutableLiveData<Resource<List<RichEpgItem>>>,
    errorHandler: ErrorHandler
) : ErrorHandlingCallback<List<RichEpgItem>>(errorHandler) {

    override fun onSuccess(resource: Resource<List<RichEpgItem>>) {
        liveData.setValue(Resource(Resource.Status.SUCCESS, resource.data))
    }

    override fun onError(resource: Resource<List<RichEpgItem>>) {
        // A null message becomes an empty string, while data and code pass through unchanged.
        liveData.setValue(Resource(Resource.Status.ERROR, resource.message ?: "", resource.data, resource.code))
    }
}
