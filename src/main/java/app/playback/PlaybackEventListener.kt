package app.playback

import android.util.Log
import app.playback.model.StreamInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.analytics.AnalyticsListener.Events

class PlaybackEventListener(private val controller: PlaybackControl) : AnalyticsListener {
    /**
     * True until the first ready-and-playing report. onPlayerReleased() sets it back so the next start is
     * reported again.
     */
    private var initialPlay = true

    override fun onEvents(player: Player, events: Events) {
        // playback state, play-when-ready and is-playing changes
        events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)
    }

    override fun onPlayerStateChanged(eventTime: EventTime, playWhenReady: Boolean, playbackState: Int) {
        // Integer division by 1000 truncates, so an e of 2500 gives 2.
        val info = StreamInfo(
            videoOffsetSec = (eventTime.eventPlaybackPositionMs / 1000).toInt(),
            isAutoPlay = playWhenReady
        )
        controller.apply {
            // Any other state value is ignored here.
            when (playbackState) {
                // buffering
                Player.STATE_BUFFERING -> analytics?.onBuffer(info)
                // ready
                Player.STATE_READY -> if (playWhenReady) {
                    analytics?.onPlay(info)
                    // onFirstPlay fires at most once per reset of initialPlay, and only when
                    // exoPlayer?.isPlayingAd is false. A null exoPlayer gives null, which skips the call.
                    if (initialPlay && exoPlayer?.isPlayingAd == false) {
                        analytics?.let { listener ->
                            val player = exoPlayer
                            if (player != null && player.duration > 0L) {
                                player.duration / 1000
                            }
                            listener.onFirstPlay(info)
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
                Player.STATE_ENDED -> analytics?.onComplete(info)
            }
        }
    }

    override fun onTimelineChanged(eventTime: EventTime, reason: Int) {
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


    /**
     * Re-arms initialPlay so the next ready-and-playing state reports onFirstPlay again.
     */
    override fun onPlayerReleased(eventTime: EventTime) {
        initialPlay = true
    }

    override fun onPositionDiscontinuity(eventTime: EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // seek
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            // A seek always reports isPlaying as true, whatever the actual play state.
            val info = StreamInfo(
                videoOffsetSec = (eventTime.eventPlaybackPositionMs / 1000).toInt(),
                isAutoPlay = true
            )
            controller.analytics?.onSeek(info)
        }
        // automatic transition
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            controller.syncTrackParams() // do we need it?
            controller.syncAdsView() // do we need it?
        }
    }
}
