package app.playback

import android.util.Log
import app.playback.model.StreamInfo
import b7.x_2
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.t_2
import f5.b_2
import f5.b_2.a_2
import f5.b_2.b_3
import f6.m_2
import java.io.IOException

class PlaybackEventListener(private val controller: PlaybackControl) : b_2 {
    /**
     * True until the first ready-and-playing report. d() sets it back so the next start is
     * reported again.
     */
    private var initialPlay = true

    override fun e(player: t_2, events: b_3) {
        // playback state, play-when-ready and is-playing changes
        events.a.a(4, 5, 7)
    }

    override fun a(eventTime: a_2, mediaLoadData: m_2, error: IOException) {}
    override fun x(eventTime: a_2, output: Any) {}
    override fun n(eventTime: a_2, isLoading: Boolean) {}
    override fun q(eventTime: a_2, playbackParameters: a0_2) {}
    override fun E(eventTime: a_2, playWhenReady: Boolean, ps: Int) {
        // Integer division by 1000 truncates, so an e of 2500 gives 2.
        val info = StreamInfo(
            secondsFromStart = (eventTime.e / 1000).toInt(),
            isPlaying = playWhenReady
        )
        controller.apply {
            // Any other state value is ignored here.
            when (ps) {
                // buffering
                2 -> analytics?.onBuffering(info)
                // ready
                3 -> if (playWhenReady) {
                    analytics?.onPlay(info)
                    // onPlaybackStart fires at most once per reset of initialPlay, and only when
                    // exoPlayer?.g() is false. A null exoPlayer gives null, which skips the call.
                    if (initialPlay && exoPlayer?.g() == false) {
                        analytics?.let { listener ->
                            val player = exoPlayer
                            if (player != null && player.b0() > 0L) {
                                player.b0() / 1000
                            }
                            listener.onPlaybackStart(info)
                        }
                        // Cleared even when analytics is null, so a listener set later never gets
                        // this start.
                        initialPlay = false
                    }
                } else {
                    // Ready without play-when-ready is reported as a pause.
                    analytics?.onPause(info)
                }

                // ended
                4 -> analytics?.onEnded(info)
            }
        }
    }

    override fun r(eventTime: a_2, reason: Int) {
        val tag = PlaybackControl.TAG
        val message = "onTimelineChanged: $reason"
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message)
        }
        // Both resyncs run on every timeline change. The reason is only logged.
        controller.apply {
            syncTrackParams()
            syncAdsView()
        }
    }

    override fun t(eventTime: a_2, cause: Int, reason: Int) {}
    override fun g(eventTime: a_2, mediaLoadData: m_2) {}
    override fun F(eventTime: a_2, decoderCounters: com.google.android.exoplayer2.audio.a_2) {}
    override fun B(eventTime: a_2, format: k_2) {}
    override fun p(eventTime: a_2, pm: Int) {}
    override fun K(eventTime: a_2, value: Int) {}
    override fun I(eventTime: a_2) {}

    /**
     * Re-arms initialPlay so the next ready-and-playing state reports onPlaybackStart again.
     */
    override fun d(eventTime: a_2) {
        initialPlay = true
    }

    override fun u(eventTime: a_2, isPlaying: Boolean) {}

    override fun s(eventTime: a_2) {}
    override fun h(eventTime: a_2, mediaLoadData: m_2) {}
    override fun j(eventTime: a_2, repeatMode: Int) {}
    override fun y(eventTime: a_2, decoderName: String) {}
    override fun C(reason: Int, oldPosition: t_2.d_2, newPosition: t_2.d_2, eventTime: a_2) {
        // seek
        if (reason == 1) {
            // A seek always reports isPlaying as true, whatever the actual play state.
            val info = StreamInfo(
                secondsFromStart = (eventTime.e / 1000).toInt(),
                isPlaying = true
            )
            controller.analytics?.onSeek(info)
        }
        // automatic transition
        if (reason == 0) {
            controller.syncTrackParams() // do we need it?
            controller.syncAdsView() // do we need it?
        }
    }

    override fun l(audioSessionId: Int, positionUs: Long, eventTime: a_2) {}
    override fun k(eventTime: a_2) {}
    override fun G(eventTime: a_2, loadingNewTimeline: Boolean, reason: Int) {}
    override fun f(eventTime: a_2, decoderName: String) {}
    override fun c(eventTime: a_2, videoSize: x_2) {}
    override fun L(eventTime: a_2, value: Boolean) {}
    override fun o(eventTime: a_2, value: Boolean) {}
    override fun m(eventTime: a_2, counters: h5.e_2) {}
    override fun D(eventTime: a_2, error: PlaybackException) {}

    override fun J(eventTime: a_2, format: k_2) {}
    override fun v(eventTime: a_2, metadata: Metadata) {}
    override fun w(eventTime: a_2, playbackParameters: s_2) {}
    override fun b(eventTime: a_2, value: String) {}
    override fun A(eventTime: a_2, audioPositionMs: Int) {}
    override fun z(eventTime: a_2, audioPositionMs: String) {}
    override fun H(eventTime: a_2, cause: Int, lastPositionMs: Long, MinutesdeltaPositionMs: Long) {}
    override fun i(eventTime: a_2, positionProvider: Int) {}
}
