/*
 * Sorts video formats from highest to lowest bitrate.
 */
package app.playback.model

import app.playback.format.VideoFormat

class DescendingOrderComparator : Comparator<VideoFormat> {
    override fun compare(o1: VideoFormat, o2: VideoFormat): Int {
        // The arguments are swapped, so 5000 sorts before 1000.
        return compareValues(o2.bitrate, o1.bitrate)
    }
}
