/*
 * A BaseSources that also lists the stream formats available for its video and passes the other
 * fields straight up.
 */
package app.playback.model

import app.playback.format.StreamFormat

class FormattedVideoSource(
    videoSource: VideoSource,
    val availableFormats: List<StreamFormat>,
    durationSec: Long?,
    vastUrl: String?,
    subtitlesUrl: String?
) : BaseSources(videoSource, durationSec, vastUrl, subtitlesUrl)
