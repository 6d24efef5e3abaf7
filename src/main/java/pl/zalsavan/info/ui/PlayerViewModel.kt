/*
 * Builds the concrete PlaybackController for the app's player screen, with the injected analytics
 * and consent string provider. It also turns a Video into the VideoInfo record that the analytics
 * reads.
 */
package pl.zalsavan.info.ui

import android.app.Application
import com.google.android.play.core.appupdate.d_2
import consent.TcStringProvider
import playbackcontroller.PlaybackController
import playbackcontroller.PlayerLoadControl
import pl.zalsavan.info.data.pojo.video.Video
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel
import tracking.PlayerAnalytics
import trackingdata.VideoInfo
import java.util.Date

class PlayerViewModel(
    val application: Application,
    val analytics: PlayerAnalytics,
    val tcStringProvider: TcStringProvider
) : PlaybackViewmodel() {

    override fun createController(): PlaybackController = PlaybackController(
        context = application,
        loadControl = PlayerLoadControl(application, 10000L, 10000L),
        renderersFactory = d_2(),
        tcStringProvider = tcStringProvider,
    ).also {
        it.analytics = analytics
        // No extra configuration is passed to the controller.
        it.extraConfig = null
    }

    /**
     * Has nothing of its own to clear when the base class resets its state.
     */
    override fun onSourceReset() {
    }

    fun reportVideoView(video: Video) {
        val isLive = video.videoTokenizerData.isLive ?: false
        val id = video.videoDetail.id.toString()
        // Pipe characters in the title become dashes, so "A|B" is sent as "A-B".
        val title = video.videoDetail.title?.replace("|", "-")
        val breadcrumbs = video.videoDetail.breadcrumbs
        // For live video the section is a fixed label. Otherwise it is the breadcrumb titles with
        // null or empty ones skipped, joined by "/": "News", "", "World" gives "News/World". With
        // no breadcrumbs it is empty.
        val section = when {
            isLive -> "Telewizja na żywo"
            breadcrumbs != null -> breadcrumbs
                .mapNotNull { it.title.orEmpty().ifEmpty { null } }
                .joinToString("/")

            else -> ""
        }
        // The current time in epoch milliseconds as a string. For live video, time holds the same
        // moment in whole seconds.
        val date = Date().time.toString()
        val source = if (isLive) "TVP INFO" else null
        val bitrate = if (isLive) 2 else 1
        val time = if (isLive) Date().time / 1000 else null
        val website = video.videoDetail.website?.title
        // Live video reports -1 as its duration. A null isLive counts as not live here, as it does
        // for isLive above.
        val duration =
            if (video.videoTokenizerData.isLive == true) -1L else video.videoTokenizerData.duration

        analytics.videoInfo = VideoInfo(
            id,
            title,
            section,
            website,
            date,
            1,
            1,
            1,
            source,
            bitrate,
            time,
            duration,
            isLive
        )
    }

}
