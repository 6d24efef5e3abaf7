package yg

import androidx.lifecycle.ViewModel
import app.media.VideoRepository

/**
 * View model over the video repository, in AppComponent's view-model map. No screen asks for it.
 */
class VideoPlayerViewModel(val videoRepository: VideoRepository) : ViewModel()
