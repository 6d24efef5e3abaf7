/*
 * Holds two MediatorLiveData so sources can be added from outside; @JvmField exposes them to Java
 * as plain fields.
 */
package detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import pl.zalsavan.info.data.pojo.video.Video
import resource.Resource

/**
 * The video list and the video of a details screen, as the video2 forwarders fill them.
 */
class VideoDetailViewModel : ViewModel() {
    @JvmField val listLiveData = MediatorLiveData<Resource<List<Any?>>>()
    @JvmField val videoLiveData = MediatorLiveData<Resource<Video>>()
}
