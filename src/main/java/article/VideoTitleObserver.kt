/*
 * Ignores loading and error results, so the title keeps its last value until a success arrives. A
 * success without data or without details sets a null title.
 */
package article

import androidx.lifecycle.Observer
import base.BaseDetailsFragment
import pl.zalsavan.info.data.pojo.video.Video
import resource.Resource

/**
 * Shows the title of the loaded video on a details screen (kind 1, the only kind there is).
 */
class VideoTitleObserver(private val fragment: BaseDetailsFragment, private val kind: Int) : Observer<Resource<Video>> {
    override fun onChanged(value: Resource<Video>) {
        if (kind == 1 && value.status == Resource.Status.SUCCESS) {
            fragment.viewBinding.tvTitle.text = value.data?.videoDetail?.title
        }
    }
}
