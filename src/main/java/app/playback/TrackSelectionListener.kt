package app.playback

import app.playback.model.FormattedVideoSource
import audio.AudioFormat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import subtitles.SubtitleFormat
import video.TrackVideoFormat
import video.VideoFormat

class TrackSelectionListener(private val controller: PlaybackControl) : com.google.android.exoplayer2.Player.Listener {

    /**
     * Every call rebuilds all three lists from scratch. Current selections are cleared first, so a
     * type with no flagged track stays null.
     */
    override fun onTracksChanged(tracks: Tracks) {
        controller.apply {
            audioTracks.value = null
            subtitleTracks.value = null
            videoTracks.value = null
        }

        val videoFormats = mutableListOf<VideoFormat>()
        val audioFormats = mutableListOf<AudioFormat>()
        val subtitleFormats = mutableListOf<SubtitleFormat>()

        tracks.groups.forEach { groupInfo: Tracks.Group ->
            val count = groupInfo.length
            val trackGroup = groupInfo.mediaTrackGroup
            // Indexed by track position, so it must have at least count entries.
            val selectedFlags = BooleanArray(count, groupInfo::isTrackSelected)
            (0 until count).forEach { i: Int ->
                val format = trackGroup.getFormat(i)
                val mime = format.id
                when (trackGroup.type) {
                    // audio
                    C.TRACK_TYPE_AUDIO -> {
                        val audioFormat = AudioFormat(trackGroup, i, format)
                        audioFormats += audioFormat
                        // A track becomes the current audio selection only when groupInfo.isSelected
                        // is set for its group and its own flag is set.
                        if (groupInfo.isSelected && selectedFlags[i]) {
                            controller.audioTracks.compareAndSet(null, audioFormat)
                        }
                    }
                    // video
                    C.TRACK_TYPE_VIDEO -> {
                        // Video formats are collected only while a source is set. A
                        // FormattedVideoSource adds its whole availableFormats list once, whatever
                        // the number of tracks.
                        if (controller.source != null) {
                            if (controller.source is FormattedVideoSource) {
                                if (videoFormats.isEmpty()) videoFormats += (controller.source as FormattedVideoSource).availableFormats
                                // The playing file is the chosen quality.
                                controller.videoTracks.compareAndSet(null, (controller.source as FormattedVideoSource).availableFormats.firstOrNull { it.url == controller.source?.videoSource?.url })
                            }
                            else {
                                val videoFormat = TrackVideoFormat(trackGroup, i, format)
                                videoFormats += videoFormat
                                // Video selection is checked through controller.activePlayer
                                // rather than groupInfo.isSelected. A null activePlayer means no video
                                // selection is set.
                                if (controller.activePlayer?.trackSelectionParameters?.overrides
                                        ?.get(trackGroup) != null && selectedFlags[i]
                                ) {
                                    controller.videoTracks.compareAndSet(null, videoFormat)
                                }
                            }
                        }
                    }
                    // text
                    C.TRACK_TYPE_TEXT -> {
                        val subtitleFormat = SubtitleFormat(trackGroup, i, format)

                        // Only subtitles with a non-null label or the EXTERNAL_SUBS mime are listed.
                        // Any flagged one can still become the selection.
                        if (format.label != null || mime == "EXTERNAL_SUBS") {
                            subtitleFormats += subtitleFormat
                        }

                        if (groupInfo.isSelected && selectedFlags[i]) {
                            controller.subtitleTracks.compareAndSet(null, subtitleFormat)
                        }
                    }
                }
            }
        }
        // Called even when all three lists are empty.
        controller.selectionsListener?.onTracksChanged(videoFormats, subtitleFormats, audioFormats)
    }
}
