/*
 * A quality row for one track of a stream, found by its group and its index.
 */
package video

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

/**
 * One track of an adaptive stream, labelled by its height, e.g. "720p".
 */
data class TrackVideoFormat(
    val trackInfo: TrackGroup,
    val trackIndex: Int,
    val format: Format,
) : VideoFormat {
    /**
     * A height of 1080 gives "1080p"; two tracks of the same height get the same label.
     */
    override val label: String
        get() = "${format.height}p"
}
