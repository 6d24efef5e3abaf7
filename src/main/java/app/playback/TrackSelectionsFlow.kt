/*
 * Produces a TrackSelections through operator invoke, so an instance is called like a suspending
 * function.
 */
package app.playback

import audio.AudioFormat
import subtitles.SubtitleFormat
import tracks.TrackSelections
import video.VideoFormat

class TrackSelectionsFlow(private val controller: PlaybackControl) {
    suspend operator fun invoke(audio: AudioFormat?, video: VideoFormat?, subtitle: SubtitleFormat?): TrackSelections {
        // apply makes the controller the receiver, so isMediaTypeAllowed() is its method.
        controller.apply {
            return TrackSelections(
                videoFormat = null,
                subtitleFormat = null,
                audioFormat = null,
                videoIsAvailable = isMediaTypeAllowed()
            )
        }
    }
}
