/*
 * Suspend block for a liveData builder that emits LOADING, loads the detail of the video with
 * videoId and then its tokenizer data, and emits SUCCESS with both joined into one Video or ERROR.
 */
package app.media

import androidx.lifecycle.LiveDataScope
import resource.Resource
import pl.zalsavan.info.data.pojo.video.Video
import retrofit2.HttpException

class LoadVideoDetails(private val repository: VideoRepository, private val videoId: Long) : suspend (LiveDataScope<Resource<Video>>) -> Unit {
    override suspend fun invoke(collector: LiveDataScope<Resource<Video>>) {
        collector.emit(Resource(Resource.Status.LOADING, null))
        try {
            val response = repository.apiService.getVideoDetail(videoId)
            val video = response.data
            // A false flag or null data yields ERROR with a generic message and the response's
            // error code, possibly null.
            if (response.isSuccessfull && video != null) {
                val videoData = repository.tokenizerApiService.getVideoData(video.videoAccessData.tokenizerUrl)
                collector.emit(Resource(Resource.Status.SUCCESS, Video(video, videoData)))
            } else {
                collector.emit(Resource<Video>(Resource.Status.ERROR, repository.defaultErrorHandler.getErrorMessage(),
                        null, response.error?.code))
            }
        } catch (e: Exception) {
            // Exceptions other than HttpException are reported as code 500.
            val errorCode = if (e is HttpException) e.code() else 500
            collector.emit(Resource<Video>(Resource.Status.ERROR, repository.defaultErrorHandler.getErrorMessage(e), null, errorCode))
        }
    }
}
