package tracks

import audio.AudioFormat
import subtitles.SubtitleFormat
import video.VideoFormat

/**
 * The formats chosen for the video, subtitle and audio menus, and whether the video track may be
 * chosen at all.
 */
data class TrackSelections(
    val videoFormat: VideoFormat?,
    val subtitleFormat: SubtitleFormat?,
    val audioFormat: AudioFormat?,
    val videoIsAvailable: Boolean,
)
