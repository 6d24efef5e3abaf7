/*
 * A function object: calling it with a video id returns a new LiveData whose builder block is
 * LoadVideoDetails.
 */
package app.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import resource.Resource
import app.media.LoadVideoDetails
import app.media.VideoRepository
import kotlinx.coroutines.Dispatchers
import pl.zalsavan.info.data.pojo.video.Video

/**
 * Loads the details of one video on the io dispatcher: LOADING, then SUCCESS or ERROR.
 */
class VideoDetailsLoader(private val repository: VideoRepository) : (Long) -> LiveData<Resource<Video>> {
    /**
     * Each call starts a separate load, and the block runs on Dispatchers.IO once the LiveData has
     * an active observer.
     */
    override fun invoke(videoId: Long): LiveData<Resource<Video>> = liveData(Dispatchers.IO, block = LoadVideoDetails(repository, videoId))
}
