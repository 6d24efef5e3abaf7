/*
 * Immutable playback start info holding an offset in seconds and an autoplay flag, which only code
 * in the same module can create. videoPart is fixed at 1, so leaving it out of equals still keeps
 * hashCode consistent.
 */
package app.playback.model

class StreamInfo internal constructor(
    val videoOffsetSec: Int,
    val isAutoPlay: Boolean
) {
    /**
     * Shown by toString and folded into hashCode.
     */
    private val videoPart = 1

    override fun toString(): String {
        return "StreamInfo{" +
                "videoOffsetSec=" + videoOffsetSec +
                ", isAutoPlay=" + isAutoPlay +
                ", videoPart=" + videoPart +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamInfo) return false

        if (videoOffsetSec != other.videoOffsetSec) return false
        if (isAutoPlay != other.isAutoPlay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoOffsetSec
        result = 31 * result + isAutoPlay.hashCode()
        result = 31 * result + videoPart
        return result
    }
}
