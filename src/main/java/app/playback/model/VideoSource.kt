/*
 * Describes one playable stream by bitrate, MIME type and URL, with value equality over all three.
 * toString and hashCode also account for widevineDrm and castShouldUseFMP4, which have no fields
 * here and are treated as null.
 */
package app.playback.model

class VideoSource(
    val totalBitrate: Long,
    val mimeType: String,
    val url: String
) {
    override fun toString(): String {
        return "VideoSource(" +
                "mimeType=$mimeType, " +
                "totalBitrate=$totalBitrate, " +
                "url=$url, " +
                "widevineDrm=null, " +
                "castShouldUseFMP4=null)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSource) return false

        if (mimeType != other.mimeType) return false
        if (totalBitrate != other.totalBitrate) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // After the three fields are folded with 31, the 961 below (31 * 31) adds the two
        // null-field steps.
        var result = mimeType.hashCode()
        result = 31 * result + totalBitrate.hashCode()
        result = 31 * result + url.hashCode()
        // widevineDrm and castShouldUseFMP4 are always null
        result *= 961
        return result
    }
}
