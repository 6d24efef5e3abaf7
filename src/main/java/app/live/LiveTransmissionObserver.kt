/*
 * Maps each live stream Resource onto the player view. The loading flag and the error layer are
 * reset on every update, then the first matching case decides what is shown.
 */
package app.live

import androidx.lifecycle.Observer
import app.main.ImaAdsModule
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.video.Video
import pl.zalsavan.info.data.pojo.video.toSources
import resource.Resource

/**
 * The live stream in the live player: loading, the error layer with its retry, or the stream's
 * sources.
 */
class LiveTransmissionObserver(private val fragment: LivePlayerFragment) : Observer<Resource<Video>> {

    override fun onChanged(value: Resource<Video>) = with(fragment.playerView) {
        setLoading(value.status == Resource.Status.LOADING)
        // Hidden first, so a successful update clears an error left by an earlier one.
        errorLayer.hide()
        val video = value.data
        val sources = video?.toSources()
        // Order matters: LOADING and ERROR are checked before the data, so any data they carry is
        // ignored. Example: SUCCESS with a video whose sources have no video formats shows
        // no_content with code 1000003.
        when {
            value.status == Resource.Status.LOADING -> Unit
            value.status == Resource.Status.ERROR ->
                errorLayer.show(fragment.getString(R.string.check_connection), 1000001, RefreshClickListener(fragment, 0))
            video == null || sources == null ->
                errorLayer.show(fragment.getString(R.string.no_content), 1000002, RetryClickListener(fragment, 0))
            sources.videoFormats.isEmpty() ->
                errorLayer.show(fragment.getString(R.string.no_content), 1000003, ActionClickListener(fragment, 0))
            else -> {
                (fragment.viewModel as ImaAdsModule).sendVideoEvent(video)
                // Runs after sendVideoEvent for the same video.
                fragment.playMediaSources(sources)
            }
        }
    }
}
