/*
 * Maps each video Resource onto the PlayerFragment's player view. Loading shows the spinner; an
 * error shows a connection message with refresh; success hides both, then either plays the video's
 * sources or shows a no-content message.
 */
package hilt.ui

import androidx.lifecycle.Observer
import app.live.ActionClickListener
import app.live.RefreshClickListener
import app.live.RetryClickListener
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.video.Video
import pl.zalsavan.info.data.pojo.video.toSources
import resource.Resource
import resource.Resource.Status.ERROR
import resource.Resource.Status.LOADING
import resource.Resource.Status.SUCCESS

class VideoStateObserver(private val fragment: PlayerFragment) : Observer<Resource<Video>> {

    override fun onChanged(resource: Resource<Video>) = with(fragment) {
        when (resource.status) {
            LOADING -> {
                viewBinding.playerView.run {
                    setLoading(true)
                    errorLayer.hide()
                }
            }
            ERROR -> {
                viewBinding.playerView.run {
                    setLoading(false)
                    errorLayer.show(getString(R.string.check_connection), 1000001, RefreshClickListener(fragment, 1))
                }
            }
            SUCCESS -> {

                viewBinding.playerView.setLoading(false)
                viewBinding.playerView.errorLayer.hide()

                val video = resource.data

                // A success with no data shows no content with retry instead of playing.
                if (video == null) {
                    viewBinding.playerView.errorLayer.show(getString(R.string.no_content), 1000002, RetryClickListener(fragment, 1))
                    return@with
                }

                val sources = video.toSources()

                // With no video formats nothing is played, and the message offers
                // ActionClickListener rather than retry.
                if (sources.videoFormats.isEmpty()) {
                    viewBinding.playerView.errorLayer.show(getString(R.string.no_content), 1000003, ActionClickListener(fragment, 2))
                    return@with
                }

                // Reached only for a video with at least one format, and sent before playback
                // starts.
                playerViewModel.sendVideoEvent(video)

                playMediaSources(sources)
            }
        }
    }

}
