/*
 * Groups the playable video sources of one item with its duration, VAST and subtitles URLs and
 * optional description, with value equality over all five fields. toString and hashCode also
 * account for castTokenizerUrl and timeShiftEnabled, which have no fields here and are treated as
 * null.
 */
package app.playback.model

class MediaSources(
    val videoFormats: ArrayList<VideoSource>,
    val mediaDurationSec: Long?,
    val vastUrl: String?,
    val subtitlesUrl: String?,
    val mediaDescription: MediaDescription?
) {
    override fun toString(): String {
        return "Sources(" +
                "videoFormats=$videoFormats, " +
                "mediaDurationSec=$mediaDurationSec, " +
                "vastUrl=$vastUrl, " +
                "subtitlesUrl=$subtitlesUrl, " +
                "mediaDescription=$mediaDescription, " +
                "castTokenizerUrl=null, " +
                "timeShiftEnabled=null)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaSources) return false

        // ArrayList equality compares sources pairwise in order through VideoSource.equals, so the
        // same sources in another order are not equal.
        if (videoFormats != other.videoFormats) return false
        if (mediaDurationSec != other.mediaDurationSec) return false
        if (vastUrl != other.vastUrl) return false
        if (subtitlesUrl != other.subtitlesUrl) return false
        if (mediaDescription != other.mediaDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoFormats.hashCode()
        result = 31 * result + (mediaDurationSec?.hashCode() ?: 0)
        result = 31 * result + (vastUrl?.hashCode() ?: 0)
        result = 31 * result + (subtitlesUrl?.hashCode() ?: 0)
        // The 961 below equals 31 * 31, the same as two more 31 * result + 0 steps.
        result = 31 * result + (mediaDescription?.hashCode() ?: 0)
        // castTokenizerUrl and timeShiftEnabled are always null
        result *= 961
        return result
    }
}
