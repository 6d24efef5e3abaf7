/*
 * Abstract base ViewModel that owns a PlaybackController, made lazily by the subclass's
 * createController and wired back to this object for callbacks. Player callbacks push tracks,
 * errors and playback parameters into three StateFlows, and resetState clears all of them. From
 * init until onCleared the view model observes the process lifecycle, so going to the background
 * saves the playback position and stops playback. loadSource skips reloading a source that is
 * already active and turns controller exceptions into coded PlaybackExceptions. releasePlayer
 * tears down the managed player and then the controller.
 */
package pl.zalsavan.player.ui.viewmodel

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.v_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import media.AdConfig
import media.PlaybackSource
import playbackcontroller.PlaybackController
import playerevents.PlayerEventListener
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.PlaybackState
import trackinfo.AvailableTracks

@Suppress("DEPRECATION")
abstract class PlaybackViewmodel :
  ViewModel(),
  LifecycleObserver,
  PlayerEventListener,
  PlaybackController.Listener {

  /**
   * Set only after controller.prepare returns in loadSource; releasePlayer does not clear it.
   */
  var currentSource: PlaybackSource? = null
    private set

  private val tracks_ = MutableStateFlow<AvailableTracks?>(null)
  private val error_ = MutableStateFlow<PlaybackException?>(null)
  private val playbackParameters_ = MutableStateFlow<v_2?>(null)

  /**
   * Captures controller.currentPlayer at first read, creating the controller if needed; later
   * player changes are not reflected.
   */
  val player by lazy { controller.currentPlayer }

  val tracks: StateFlow<AvailableTracks?> = tracks_
  val error: StateFlow<PlaybackException?> = error_
  val playbackParameters: StateFlow<v_2?> = playbackParameters_

  /**
   * The first access anywhere creates the controller, including from onAppInBackground or
   * onCleared, and the listeners registered here make callbacks reach this view model.
   */
  protected val controller: PlaybackController by lazy {
    createController().apply {
      listener = this@PlaybackViewmodel
      eventListeners.add(this@PlaybackViewmodel)
    }
  }

  protected abstract fun createController(): PlaybackController

  override fun onPlayerError(error: PlaybackException) {
    val message = error.message ?: "playback exception"

    Log.e(TAG, message, error)

    // Replaces any earlier error; only resetState clears it.
    error_.update { error }
  }

  override fun onTracksChanged(
    videoTracks: ArrayList<*>,
    audioTracks: ArrayList<*>,
    textTracks: ArrayList<*>,
  ) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Tracks has changed")
    }
    tracks_.update { AvailableTracks(videoTracks, audioTracks, textTracks) }
  }

  override fun onPlaybackParametersChanged(playbackParameters: v_2) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Playback parameters has changed")
    }
    // Publishes the controller's current parameters rather than the callback argument.
    playbackParameters_.update { controller.playbackParameters }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppInBackground() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "App goes to background, PlaybackController.onStop")
    }
    val playbackController = controller

    // Keep the current playback state before stopping
    val activePlayer = playbackController.player
    // A snapshot is taken only when a player exists; otherwise any state saved earlier stays in
    // place.
    val state = if (activePlayer != null) {
      PlaybackState(activePlayer.I(), activePlayer.Q(), activePlayer.o())
    } else {
      null
    }
    if (state != null) {
      playbackController.savedState = state
    }
    // Stops without the full teardown of releasePlayer, which passes true.
    playbackController.stopPlayback(false)
    playbackController.managedPlayer?.eventListener = null
  }

  fun loadSource(source: PlaybackSource) {
    val adConfig = AdConfig.DEFAULT

    try {
      val loadedSource = controller.currentSource
      val playbackState = controller.exoPlayer?.d()

      // Skip preparing again when the same source is already loaded
      if (playbackState != null && playbackState != 1 && loadedSource != null && loadedSource == source) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Skipped playing source, as we already playing same")
        }
        return
      }

      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Loading new source")
      }

      // Clears flows left by the previous source before preparing, and runs the subclass's
      // onSourceReset hook.
      resetState()

      controller.prepare(source, adConfig)

      currentSource = source
    } catch (exception: EmptySourcesException) {
      onPlayerError(PlaybackException(exception, 1000003))
    } catch (exception: UnsupportedMediaException) {
      onPlayerError(PlaybackException(exception, 1000004))
    } catch (exception: ControllerException) {
      onPlayerError(PlaybackException(exception, 2000001))
    } catch (exception: UnsupportedDrmException) {
      onPlayerError(PlaybackException(exception, 3000001))
    }
  }

  fun releasePlayer() {
    controller.stopPlayback(true)
    val playbackController = controller
    val managedPlayer = playbackController.managedPlayer
    if (managedPlayer != null) {
      managedPlayer.eventListener = null
      managedPlayer.release()
    }
    // The controller's player is cleared only when it is the same instance as the managed player.
    if (playbackController.player === playbackController.managedPlayer) {
      playbackController.player = null
    }
    playbackController.managedPlayer = null
    controller.release()
    resetState()
  }

  protected fun resetState() {
    tracks_.update { null }
    error_.update { null }
    playbackParameters_.update { null }

    onSourceReset()
  }

  protected abstract fun onSourceReset()

  override fun onCleared() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Destroying viewmodel")
    }
    // Balances the registration in init so the process lifecycle stops calling a cleared view
    // model.
    ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    controller.eventListeners.remove(this)
    controller.listener = null
    releasePlayer()
  }
  companion object {
    /**
     * The simple name "PlaybackViewmodel" cut to 15 characters gives the tag
     * "PLAYER_PlaybackViewmod", which is 22 characters long.
     */
    private val TAG = "PLAYER_${PlaybackViewmodel::class.java.simpleName.subSequence(0, 15)}"
  }
  init {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Creating PlaybackViewmodel")
    }
    // Adding an observer to ProcessLifecycleOwner requires the main thread, so the view model must
    // be created there.
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }
}
