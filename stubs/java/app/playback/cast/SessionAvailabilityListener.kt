// Stand-in for SessionAvailabilityListener of ExoPlayer's Cast extension
// (com.google.android.exoplayer2:extension-cast), which no registry serves.
package app.playback.cast

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()

    fun onCastSessionUnavailable()
}
