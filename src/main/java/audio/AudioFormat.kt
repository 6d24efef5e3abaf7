/*
 * Pairs an ExoPlayer TrackGroup and an index with a Format.
 */
package audio

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

data class AudioFormat(
    val trackInfo: TrackGroup,
    val trackIndex: Int,
    val format: Format,
)
