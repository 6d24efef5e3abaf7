/*
 * Plain value types for player state. PlayerState compares by value, as a data class does.
 */
package app.playback

enum class MediaType { PLAY, STREAM_ENDED }

data class PlayerState(
    val hasTracks: Boolean,
    val isLoading: Boolean,
    val isPlaying: Boolean,
    val isFinished: Boolean,
    val shouldResume: Boolean,
    val resumeWindow: Long?,
)
