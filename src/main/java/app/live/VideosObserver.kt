/*
 * Copies the live stream's title into MainFragment's app bar. requireParentFragment throws when
 * there is no parent, and the cast requires that parent to be MainFragment.
 */
package app.live

import androidx.lifecycle.Observer
import app.ui.main.MainFragment
import pl.zalsavan.info.data.pojo.video.Video
import resource.Resource

/**
 * The title of the live stream goes in the watch tab's app bar once the stream has loaded.
 */
class VideosObserver(private val fragment: LiveTransmissionFragment) : Observer<Resource<Video>> {
    override fun onChanged(value: Resource<Video>) {
        val title = value.data?.videoDetail?.title
        // Loading and error updates, and a success without a title, leave the text as it was.
        if (value.status == Resource.Status.SUCCESS && title != null) {
            (fragment.requireParentFragment() as MainFragment).viewBinding.tvLiveTitle.text = title
        }
    }
}
