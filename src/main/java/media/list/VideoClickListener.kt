/*
 * Opens the clicked element's video by id through the LiveTransmissionFragment's navigator. It
 * does nothing while the adapter has no fragment.
 */
package media.list

import android.view.View
import app.live.LiveTransmissionFragment
import pl.zalsavan.info.data.pojo.MediaElement

class VideoClickListener(
    private val adapter: MediaListAdapter,
    private val element: MediaElement
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.fragment?.let {
            (it.fragment as LiveTransmissionFragment).navigator.openVideo(element.id)
        }
    }
}
