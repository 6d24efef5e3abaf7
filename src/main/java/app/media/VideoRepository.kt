/*
 * Holds the media API, video-data API and error handler that the loaders read, and starts one-shot
 * EPG loads.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import api.MediaApi
import api.VideoDataApi
import resource.Resource
import epg.RichEpgItem
import app.error.ErrorHandler

class VideoRepository {

    /**
     * All three must be set before any load; reading an unset one, directly or through an alias,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var apiService: MediaApi
    lateinit var tokenizerApiService: VideoDataApi
    lateinit var defaultErrorHandler: ErrorHandler

    /** The names AppComponent sets. */
    var api: MediaApi by ::apiService
    var dynamicUrlApi: VideoDataApi by ::tokenizerApiService
    var resourcesProvider: ErrorHandler by ::defaultErrorHandler

    fun loadVideoList(): MutableLiveData<Resource<List<RichEpgItem>>> {
        return MutableLiveData<Resource<List<RichEpgItem>>>().also { liveData ->
            liveData.setValue(Resource(Resource.Status.LOADING, null))
            // LOADING is set before the request is queued, so observers see it first until the
            // callback replaces it.
            apiService.getLiveEpg().enqueue(LiveDataCallback(liveData, defaultErrorHandler))
        }
    }
}
