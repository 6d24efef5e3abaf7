package audio

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup as TrackInfo

/**
 * Data class, so equality compares track info, index and format together.
 */
data class AudioFormat(
    val trackInfo: TrackInfo,
    val trackIndex: Int,
    val format: Format,
)
