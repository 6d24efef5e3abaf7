/*
 * Starts loading election results and returns a LiveData that holds LOADING at once, until
 * ElectionsResultsCallback posts the outcome.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import api.MediaApi
import resource.Resource
import resource.Resource.Status.LOADING
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse

class ElectionsRepository(private val apiService: MediaApi, private val errorHandler: ErrorHandler) {

    fun loadElections(): MutableLiveData<Resource<ElectionsResultsResponse>> {
        val data = MutableLiveData<Resource<ElectionsResultsResponse>>()
        // This uses setValue, which LiveData accepts only on the main thread.
        data.value = Resource(LOADING, null)
        apiService.getElectionResults().enqueue(ElectionsResultsCallback(data, errorHandler))
        return data
    }
}
