package app.media

import androidx.lifecycle.MutableLiveData
import resource.Resource
import epg.EpgItem2
import app.error.ErrorHandlingCallback
import app.error.ErrorHandler

class LiveDataCallback(
    val liveData: MutableLiveData<Resource<List<EpgItem2>>>,
    errorHandler: ErrorHandler
) : ErrorHandlingCallback<List<EpgItem2>>(errorHandler) {

    override fun onSuccess(resource: Resource<List<EpgItem2>>) {
        liveData.setValue(Resource(Resource.Status.SUCCESS, resource.data))
    }

    override fun onError(resource: Resource<List<EpgItem2>>) {
        // A missing message becomes an empty string. Any data and code from the failed response
        // are kept.
        liveData.setValue(Resource(Resource.Status.ERROR, resource.message ?: "", resource.data, resource.code))
    }
}
