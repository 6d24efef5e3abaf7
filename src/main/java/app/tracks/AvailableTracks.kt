package app.tracks

import audio.AudioFormat
import subtitles.SubtitleFormat
import video.VideoFormat

/**
 * Groups the available video format, subtitle and audio track lists.
 */
data class AvailableTracks(
    val videoFormats: ArrayList<VideoFormat>,
    val subtitles: ArrayList<SubtitleFormat>,
    val audioTracks: ArrayList<AudioFormat>,
)
