/*
 * Holds a video's start offset and autoplay flag. toString also prints a fixed videoPart of 1.
 */
package app.stream

class StreamInfo(
    val videoOffsetSec: Int,
    val isAutoPlay: Boolean
) {

    override fun toString(): String {
        return "StreamInfo{videoOffsetSec=$videoOffsetSec, isAutoPlay=$isAutoPlay, videoPart=1}"
    }
}
