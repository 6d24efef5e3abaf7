package app.tracks

/**
 * Groups the available video format, subtitle and audio track lists; elements are untyped.
 */
data class AvailableTracks(
    val availableVideoFormats: ArrayList<Any>,
    val availableSubtitles: ArrayList<Any>,
    val availableAudioTracks: ArrayList<Any>,
)
