/*
 * Offers the video qualities as a settings page and switches playback to the chosen one. Items are
 * either tracks of an adaptive stream or StreamFormat files. choose reaches the player through
 * PlayerProvider's fragment and applies the choice in the way its kind needs. It then records the
 * choice in selectedFormat and redraws the list. The provider must hold a BasePlayerFragment
 * before any tap, or choose returns with nothing changed.
 */
package subtitles.style

import app.player.BasePlayerFragment
import app.playback.format.StreamFormat
import app.playback.format.VideoFormat as Mp4Format
import app.playback.model.FormattedVideoSource
import app.playback.model.VideoSource
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import playback.PlayerProvider
import subtitles.menu.ChoiceAdapter
import subtitles.menu.ChoiceMenu
import subtitles.menu.SettingsMenu
import video.TrackVideoFormat
import video.VideoFormat

/**
 * The quality page ("Jakość"): the video tracks of an adaptive stream or the MP4 files of a video.
 */
class QualityMenu(parent: SettingsMenu) : ChoiceMenu<QualityAdapter>(parent, "Jakość", QualityAdapter())

class QualityAdapter : ChoiceAdapter<VideoFormat>() {
    /**
     * Null, or a fragment that is not a BasePlayerFragment, makes every tap return early.
     */
    var playerProvider: PlayerProvider? = null
    /**
     * Compared with ==, so data-class items such as TrackVideoFormat match by value.
     */
    var selectedFormat: VideoFormat? = null

    override fun label(item: VideoFormat) = item.label

    override fun isChosen(item: VideoFormat) = item == selectedFormat

    /**
     * A track of an adaptive stream becomes the override of its group; an MP4 file replaces the
     * playing one at the same position.
     */
    override fun choose(item: VideoFormat) {
        // Any missing link returns before selectedFormat changes, so the check mark stays on the
        // old row.
        val control = (playerProvider?.fragment as? BasePlayerFragment)?.playbackControl ?: return
        when (item) {
            is TrackVideoFormat -> control.activePlayer?.let {
                // Rebuilds the parameters with one override for the track's group and keeps the
                // rest; trackIndex picks the track inside trackInfo.
                it.trackSelectionParameters = it.trackSelectionParameters.buildUpon()
                    .setOverrideForType(TrackSelectionOverride(item.trackInfo, item.trackIndex))
                    .build()
            }
            is StreamFormat -> {
                // Only a FormattedVideoSource carries the fields copied below; any other source
                // returns early.
                val source = control.source as? FormattedVideoSource ?: return
                val url = item.url ?: return
                // Only the MP4 kind has a bitrate, and other stream formats use 0L; for example,
                // url X at 1500000 gives VideoSource(1500000, the current MIME type, X).
                val bitrate = (item as? Mp4Format)?.bitrate ?: 0L
                // Keeps the MIME type, format list, duration and the ad and subtitle URLs; only
                // the bitrate and the URL change.
                control.source = FormattedVideoSource(
                    VideoSource(bitrate, source.videoSource.mimeType, url),
                    source.availableFormats,
                    source.durationSec,
                    source.vastUrl,
                    source.subtitlesUrl,
                )
                // Comes after the assignment, so the reload plays the new URL.
                control.reload()
            }
        }
        selectedFormat = item
        // Redraws the whole list, since both the old and the new checked rows change.
        notifyDataSetChanged()
    }
}
