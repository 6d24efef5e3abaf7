/*
 * Forwards the election results, as sorted by the shared error-handling callback, into a LiveData.
 * It uses postValue, so it may run on any thread.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandlingCallback as ApiCallback
import app.error.ErrorHandler
import resource.Resource
import resource.Resource.Status.ERROR
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse

class ElectionsResultsCallback(
        private val liveData: MutableLiveData<Resource<ElectionsResultsResponse>>,
        errorHandler: ErrorHandler
) : ApiCallback<ElectionsResultsResponse>(errorHandler) {

    override fun onError(response: Resource<ElectionsResultsResponse>) {
        // Rebuilds the error with ERROR status, keeping data and code and turning a null message
        // into an empty string.
        val errorResource = Resource(ERROR, response.message ?: "", response.data, response.code)
        liveData.postValue(errorResource)
    }

    override fun onSuccess(response: Resource<ElectionsResultsResponse>) {
        liveData.postValue(response)
    }
}
