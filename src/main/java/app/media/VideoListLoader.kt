package app.media

import resource.Resource
import epg.EpgItem2
import app.error.ErrorHandlingCallback
import app.refresh.AutoRefreshLiveData

class VideoListLoader(interval: Long, val repository: VideoRepository) :
    AutoRefreshLiveData<List<EpgItem2>>(interval) {

    /**
     * Each call enqueues a new request and never cancels earlier ones. Only a successful response
     * is passed on.
     */
    override fun refresh() {
        repository.apiService.getLiveEpg().enqueue(object : ErrorHandlingCallback<List<EpgItem2>>(repository.defaultErrorHandler) {

            override fun onSuccess(resource: Resource<List<EpgItem2>>) {
                setValue(resource.data)
            }

            override fun onError(resource: Resource<List<EpgItem2>>) {
                // errors are ignored; the last loaded list stays
            }
        })
    }
}
