package app.video

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.media.VideoRepository

class VideoViewModel(videoRepository: VideoRepository) : ViewModel() {
    /**
     * Holds no value until a caller sets one, so observers get nothing before that.
     */
    val videoIds = MutableLiveData<Long>()
    val videos: MediatorLiveData<*>

    init {
        val loader = VideoListLoader(videoRepository)

        videos = Transformations.a(videoIds, loader)
    }
}
