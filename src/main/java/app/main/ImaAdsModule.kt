/*
 * Builds playback controls that report progress to the Gemius event tracker, and turns a Video
 * into the tracker's VideoMetadata. Both methods act on the same tracker instance.
 * createPlaybackControl installs the tracker as each new control's progress listener.
 * sendVideoEvent overwrites the tracker's videoMetadata on every call, so the tracker holds the
 * metadata of the last video passed in.
 */
package app.main

import ads.AdsModule
import analytics2.GemiusEventTracker
import android.app.Application
import app.metadata.VideoMetadata
import app.playback.PlaybackControl
import app.playback.PlayerConfig
import cmp.CmpRepository
import java.util.Date
import pl.zalsavan.info.data.pojo.video.Video

class ImaAdsModule(
    val application: Application,
    val eventTracker: GemiusEventTracker,
    val cmpRepository: CmpRepository
) : AdsModule() {

    override fun createPlaybackControl(): PlaybackControl {
        return PlaybackControl(
            application,
            PlayerConfig(application),
            cmpRepository
        ).apply {
            progressListener = eventTracker
        }
    }

    fun sendVideoEvent(video: Video) {
        val isLive = video.videoTokenizerData.isLive == true
        val videoId = video.videoDetail.id.toString()
        // Each '|' in the title becomes '-'; a null title stays null.
        val videoTitle = video.videoDetail.title?.replace("|", "-")
        val categoryName = if (isLive) {
            "Telewizja na żywo"
        } else {
            // Breadcrumbs with null or empty titles are dropped and the rest are joined with "/",
            // so "News", "", "World" gives "News/World"; null breadcrumbs give "".
            video.videoDetail.breadcrumbs
                ?.mapNotNull { if (!it.title.isNullOrEmpty()) it.title else null }
                ?.joinToString(separator = "/")
        } ?: ""
        // Current time in milliseconds, as a string.
        val timestamp = Date().time.toString()
        val programId = if (isLive) "EXAMPLE LIVE" else null
        val itemType = if (isLive) 2 else 1
        // Live items get the current time in whole seconds; on-demand items get null.
        val embeddedAt = if (isLive) Date().time / 1000 else null
        val website = video.videoDetail.website?.title
        // Live streams are reported with a duration of -1
        val duration = video.videoTokenizerData.let { if (it.isLive == true) -1L else it.duration }
        eventTracker.videoMetadata =
            VideoMetadata(videoId, videoTitle, categoryName, website, spi = timestamp, sctb = programId, sctt = itemType, scts = embeddedAt, duration = duration, isLive = isLive)
    }

}
