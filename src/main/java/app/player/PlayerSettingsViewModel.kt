/*
 * Each property asks PlaybackControl again on every access, and this class keeps no state of its
 * own.
 */
package app.player

import app.playback.PlaybackControl

/**
 * The player's current choices as the settings panel shows them: the video quality (in the
 * subtitle-style slot of the panel), the audio track and whether subtitles are on.
 */
class PlayerSettingsViewModel(private val playbackControl: PlaybackControl) {
    val videoFormat get() = playbackControl.videoTracks
    val audioFormat get() = playbackControl.audioTracks

    fun isSubtitlesEnabled() = playbackControl.isMediaTypeAllowed()
}
