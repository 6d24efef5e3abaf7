/*
 * Wires a screen to its PlaybackControl. loadMediaSources and reload call the control inside
 * catchErrors, which turns the known load exceptions into a PlaybackException with a numeric code
 * and publishes it on error. The control reports back in two ways: onTracksChanged publishes
 * copies of the track lists on tracks, and playerErrors sends player failures to error. The whole
 * process's lifecycle is observed, so onStop saves the position in the control's savedState before
 * stopping. onCleared removes that observer and then releases everything.
 */
package ads

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import app.playback.PlaybackControl
import app.playback.model.LoadOptions
import app.playback.model.MediaSources
import app.tracks.AvailableTracks
import audio.AudioFormat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.PlaybackState
import subtitles.SubtitleFormat
import video.VideoFormat

/**
 * The view model of a player screen. It owns the PlaybackControl that createPlaybackControl() builds,
 * loads media sources into it and publishes the track lists, the playback error and the playback
 * speed for the screen. When the app goes to the background the playback state is kept, so the
 * next start resumes where it stopped.
 */
abstract class AdsModule : ViewModel(), PlaybackControl.SelectionsListener, DefaultLifecycleObserver {
    /**
     * The last sources passed to loadMediaSources. The next call compares against it, so the same
     * sources are not loaded twice while the player is active.
     */
    var mediaSources: MediaSources? = null
        private set

    // Every track change is published, also one that changes only the selection (equal lists).
    private val tracks_ = MutableSharedFlow<AvailableTracks?>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * Null means no error. Both reload and release reset it to null.
     */
    private val error_ = MutableStateFlow<PlaybackException?>(null)

    val tracks: SharedFlow<AvailableTracks?> = tracks_
    val error: StateFlow<PlaybackException?> = error_
    val playbackSpeed get() = playbackControl.playbackSpeed

    /**
     * Built on first access rather than in the constructor, so by then playerErrors, which is
     * declared below, is already set. Every member that touches playbackControl, including onStop
     * and release, triggers this creation and wiring.
     */
    val playbackControl: PlaybackControl by lazy {
        createPlaybackControl().also {
            it.selectionsListener = this
            it.playerListeners += playerErrors
        }
    }

    // A playback error of the player goes to the screen's error layer, whose retry reloads.
    private val playerErrors = object : PlaybackControl.PlaybackListener {
        override fun onPlayerError(error: PlaybackException) {
            error_.value = error
        }
    }

    protected abstract fun createPlaybackControl(): PlaybackControl

    /**
     * This is the process lifecycle, not a screen's, so onStop runs when the whole app leaves the
     * foreground. onCleared undoes this registration.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadMediaSources(sources: MediaSources) {
        // The sources that play already go on, e.g. when the new view of a rotated screen gets them again.
        if (sources == mediaSources && playbackControl.exoPlayer.let { it != null && it.playbackState != Player.STATE_IDLE }) return
        mediaSources = sources
        // Clears the published tracks so the screen drops the previous item's lists until
        // onTracksChanged reports the new ones.
        tracks_.tryEmit(null)
        catchErrors { playbackControl.load(sources, LoadOptions.DEFAULT) }
    }

    // Sets the same item again at the same position, e.g. after a playback error.
    fun reload() {
        // Cleared first, so a failure of the reload itself sets a fresh error instead of leaving
        // the old one.
        error_.value = null
        catchErrors { playbackControl.reload() }
    }

    /**
     * Subtitles on and off: text tracks join or leave the disabled track types of the player.
     */
    fun toggleSubtitles() {
        playbackControl.apply {
            // remove returns false when text was not disabled, so a single call turns subtitles
            // off when they were on, and on when they were off.
            if (!disabledTrackTypes.remove(C.TRACK_TYPE_TEXT)) disabledTrackTypes.add(C.TRACK_TYPE_TEXT)
            activePlayer?.let {
                // With no active player only the set changes. buildUpon keeps every other
                // selection setting.
                it.trackSelectionParameters = it.trackSelectionParameters.buildUpon().setDisabledTrackTypes(disabledTrackTypes).build()
            }
        }
    }

    override fun onTracksChanged(video: List<VideoFormat>, subtitles: List<SubtitleFormat>, audio: List<AudioFormat>) {
        // The lists are copied, so later changes to the caller's lists do not reach the published
        // value. tryEmit always succeeds because the replay buffer drops its oldest value.
        tracks_.tryEmit(AvailableTracks(ArrayList(video), ArrayList(subtitles), ArrayList(audio)))
    }

    // The app went to the background: playback stops and the position is kept for the next start, which loads again.
    override fun onStop(owner: LifecycleOwner) {
        playbackControl.exoPlayer?.let {
            // Index, position and playWhenReady are read before stop() returns the player to
            // STATE_IDLE. Nothing happens when no player exists.
            playbackControl.savedState = PlaybackState(it.currentMediaItemIndex, it.currentPosition, it.playWhenReady)
            it.stop()
        }
    }

    fun release() {
        playbackControl.releasePlayer(false)
        playbackControl.releaseAdsLoader()
        // The flows are reset so a subscriber that stays attached sees no stale tracks or error.
        tracks_.tryEmit(null)
        error_.value = null
    }

    override fun onCleared() {
        // Removed before release, so a later process stop cannot reach a cleared view model and
        // rebuild its control.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        release()
    }

    /**
     * Returns early on success. The first matching catch wins, so each known type gets its own
     * code, and any other exception reaches the caller. Example: an UnsupportedMediaException
     * gives code 1000004, a log line and a PlaybackException with that code.
     */
    private fun catchErrors(block: () -> Unit) {
        val code = try {
            block()
            return
        } catch (exception: EmptySourcesException) {
            1000003
        } catch (exception: UnsupportedMediaException) {
            1000004
        } catch (exception: ControllerException) {
            2000001
        } catch (exception: UnsupportedDrmException) {
            3000001
        }
        Log.e(TAG, "Cannot play the media, code $code")
        // Only the code survives, because the caught exception is neither logged nor attached as
        // the cause.
        error_.value = PlaybackException("Cannot play the media", null, code)
    }

    private companion object {
        const val TAG = "PLAYER_AdsModule"
    }
}
