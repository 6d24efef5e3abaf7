/*
 * Suspend block for a liveData builder that emits LOADING, then fetches the live video detail and
 * its tokenizer data, and emits SUCCESS with both combined or ERROR.
 */
package app.media

import androidx.lifecycle.LiveDataScope
import resource.Resource
import pl.zalsavan.info.data.pojo.video.Video
import retrofit2.HttpException

class LoadLiveStreamDetails(private val repository: VideoRepository) : suspend (LiveDataScope<Resource<Video>>) -> Unit {
    override suspend fun invoke(collector: LiveDataScope<Resource<Video>>) {
        collector.emit(Resource(Resource.Status.LOADING, null))
        try {
            val response = repository.apiService.getLiveVideoDetail()
            val video = response.data
            // Both the success flag and non-null data are required; otherwise ERROR carries the
            // response's error code, which may be null.
            if (response.isSuccessfull && video != null) {
                val videoData = repository.tokenizerApiService.getVideoData(video.videoAccessData.tokenizerUrl)
                collector.emit(Resource(Resource.Status.SUCCESS, Video(video, videoData)))
            } else {
                collector.emit(Resource<Video>(Resource.Status.ERROR, repository.defaultErrorHandler.getErrorMessage(),
                        null, response.error?.code))
            }
        } catch (e: Exception) {
            // An HTTP failure keeps its status, so a 404 stays 404; any other exception, including
            // one from the tokenizer call, becomes 500.
            val errorCode = if (e is HttpException) e.code() else 500
            collector.emit(Resource<Video>(Resource.Status.ERROR, repository.defaultErrorHandler.getErrorMessage(e), null, errorCode))
        }
    }
}
