/*
 * Shared fields for a playable source: the video, an optional duration, and VAST and subtitles
 * URLs.
 */
package app.playback.model

open class BaseSources(
    val videoSource: VideoSource,
    val durationSec: Long?,
    val vastUrl: String?,
    val subtitlesUrl: String?
)
