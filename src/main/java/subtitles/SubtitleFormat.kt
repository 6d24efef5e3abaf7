/*
 * Describes one subtitle track choice by its group, index and format.
 */
package subtitles

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

data class SubtitleFormat(
    val trackInfo: TrackGroup,
    val trackIndex: Int,
    val format: Format,
) {
    /**
     * Falls back to the language: with label null and language "pl" it gives "pl"; with both null
     * it gives null.
     */
    val label: String?
        get() = format.label ?: format.language
}
