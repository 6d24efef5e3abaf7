/*
 * Turns ids set on videoIds into a stream of loaded video resources.
 */
package app.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.media.VideoRepository
import pl.zalsavan.info.data.pojo.video.Video
import resource.Resource

class VideoViewModel(videoRepository: VideoRepository) : ViewModel() {
    val videoIds = MutableLiveData<Long>()
    val videos: LiveData<Resource<Video>>

    init {
        val loader = VideoDetailsLoader(videoRepository)

        // Each new id replaces the previous id's source, so only the latest id's results reach
        // videos. Nothing is emitted until videoIds gets a value.
        videos = videoIds.switchMap(loader)
    }
}
