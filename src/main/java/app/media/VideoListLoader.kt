/*
 * Each refresh call enqueues an asynchronous live EPG request and, on success, publishes the bare
 * list rather than a Resource as this LiveData's value; interval is only handed to
 * AutoRefreshLiveData.
 */
package app.media

import resource.Resource
import epg.RichEpgItem
import app.error.ErrorHandlingCallback
import app.refresh.AutoRefreshLiveData

class VideoListLoader(interval: Long, val repository: VideoRepository) :
    AutoRefreshLiveData<List<RichEpgItem>>(interval) {

    override fun refresh() {
        repository.apiService.getLiveEpg().enqueue(object : ErrorHandlingCallback<List<RichEpgItem>>(repository.defaultErrorHandler) {

            override fun onSuccess(resource: Resource<List<RichEpgItem>>) {
                setValue(resource.data)
            }

            override fun onError(resource: Resource<List<RichEpgItem>>) {
                // errors are ignored; the last loaded list stays
            }
        })
    }
}
