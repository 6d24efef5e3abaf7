package app.playback

import app.playback.model.FormattedVideoSource
import audio.AudioFormat
import b7.x_2
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.o_2
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.t_2
import com.google.android.exoplayer2.z_2
import subtitles.SubtitleFormat
import video.TrackVideoFormat
import video.VideoFormat
import x6.b0_2

class TrackSelectionListener(private val controller: PlaybackControl) : com.google.android.exoplayer2.t_2.c_2 {
    override fun Z(what: Int, error: Int) {}
    override fun d0(error: PlaybackException?) {}
    override fun a(profile: Int) {}
    override fun S(velocity: b0_2?) {}
    override fun A(meta: Metadata?) {}
    override fun H(value: Int) {}
    override fun D(flags: com.google.android.exoplayer2.t_2.b_2?) {}
    override fun O(cues: MutableList<n6.a_2>?) {}
    override fun t(size: com.google.android.exoplayer2.f_2?) {}
    override fun K() {}
    override fun i(value: x_2?) {}
    override fun P(level: Int, pause: Boolean) {}
    override fun a0(speed: s_2?) {}
    override fun M(value: Boolean) {}
    override fun w(level: o_2?) {}
    override fun u(repeat: Int, current: com.google.android.exoplayer2.t_2.d_2?, next: com.google.android.exoplayer2.t_2.d_2?) {}
    override fun G(counts: com.google.android.exoplayer2.audio.a_2?) {}
    override fun g(value: Boolean) {}
    override fun E(status: Int, value: Boolean) {}
    override fun q(state: Int) {}
    override fun g0(level: Boolean) {}
    override fun h() {}
    override fun L(track: n_2?, reason: Int) {}
    override fun n(track: z_2?, ready: Int) {}
    override fun k(a_track: com.google.android.exoplayer2.t_2.a_2?) {}
    override fun l(playing: Int, shuffle: Boolean) {}
    override fun j(a_error: PlaybackException?) {}
    override fun p(cues: n6.c_2?) {}
    override fun z(value: Boolean) {}

    /**
     * Every call rebuilds all three lists from scratch. Current selections are cleared first, so a
     * type with no flagged track stays null.
     */
    override fun f(mapping: a0_2) {
        controller.apply {
            audioTracks.value = null
            subtitleTracks.value = null
            videoTracks.value = null
        }

        val videoFormats = mutableListOf<VideoFormat>()
        val audioFormats = mutableListOf<AudioFormat>()
        val subtitleFormats = mutableListOf<SubtitleFormat>()

        mapping.a.forEach { groupInfo: a0_2.a_2 ->
            val count = groupInfo.a
            val trackGroup = groupInfo.b
            // Indexed by track position, so it must have at least count entries.
            val selectedFlags = groupInfo.r
            (0 until count).forEach { i: Int ->
                val format = trackGroup.q[i]
                val mime = format.b
                when (trackGroup.c) {
                    // audio
                    1 -> {
                        val audioFormat = AudioFormat(trackGroup, i, format)
                        audioFormats += audioFormat
                        // A track becomes the current audio selection only when groupInfo.a()
                        // holds for its group and its own flag is set.
                        if (groupInfo.a() && selectedFlags[i]) {
                            controller.audioTracks.e(null, audioFormat)
                        }
                    }
                    // video
                    2 -> {
                        // Video formats are collected only while a source is set. A
                        // FormattedVideoSource adds its whole availableFormats list once per index
                        // i, so a three-track group adds it three times.
                        if (controller.source != null) {
                            if (controller.source is FormattedVideoSource) {
                                videoFormats += (controller.source as FormattedVideoSource).availableFormats
                            }
                            else {
                                val videoFormat = TrackVideoFormat(trackGroup, i, format)
                                videoFormats += videoFormat
                                // Video selection is checked through controller.activePlayer
                                // rather than groupInfo.a(). A null activePlayer means no video
                                // selection is set.
                                if (controller.activePlayer?.T()?.L
                                        ?.get(trackGroup) != null && selectedFlags[i]
                                ) {
                                    controller.videoTracks.e(null, videoFormat)
                                }
                            }
                        }
                    }
                    // text
                    3 -> {
                        val subtitleFormat = SubtitleFormat(trackGroup, i, format)

                        // Only subtitles with a non-null x or the EXTERNAL_SUBS mime are listed.
                        // Any flagged one can still become the selection.
                        if (format.x != null || mime == "EXTERNAL_SUBS") {
                            subtitleFormats += subtitleFormat
                        }

                        if (groupInfo.a() && selectedFlags[i]) {
                            controller.subtitleTracks.e(null, subtitleFormat)
                        }
                    }
                }
            }
        }
        // Called even when all three lists are empty.
        controller.selectionsListener?.onTracksChanged(videoFormats, subtitleFormats, audioFormats)
    }
}
