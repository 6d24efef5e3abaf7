package audio

import com.google.android.exoplayer2.k_2
import media.TrackInfo

/**
 * Data class, so equality compares track info, index and format together.
 */
data class AudioFormat(
    val trackInfo: TrackInfo,
    val trackIndex: Int,
    val format: k_2,
)
