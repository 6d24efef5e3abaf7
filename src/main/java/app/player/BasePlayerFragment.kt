/*
 * An abstract player screen that takes its player view from the subclass through getPlayerLayers
 * and connects it to the playback controller of a lazily created view model. onCreate restores a
 * saved playback state into the controller. onViewCreated styles the control layers, attaches the
 * view and starts a playback subscription for the view's lifetime. onStart reloads media and
 * registers for cast session events, and onStop unregisters them. A message view is shown while a
 * cast session is connected.
 */
package app.player

import android.os.Bundle
import android.view.View
import ads.AdsModule
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import app.gallery.FragmentClickListener
import app.media.SpeedChangeListener
import app.playback.model.MediaSources
import app.timeline.ActionClickListener
import app.timeline.NoopClickListener
import base.BaseFragment
import category.ControlsClickListener
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManagerListener
import controls.ControlView
import kotlinx.coroutines.launch
import pl.zalsavan.player.playback.model.PlaybackState
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import player2.PlayerViewConfig
import playback.PlayerProvider

abstract class BasePlayerFragment : BaseFragment() {

    lateinit var playerView: DefaultPlayerView

    /**
     * The subclass supplies the player view, the time style, the optional action controls and the
     * extra controls, and this is read only once, in onViewCreated.
     */
    abstract fun getPlayerLayers(): PlayerViewConfig

    // The screen's player view model; the first read creates it.
    abstract fun createPlayerViewModel(): AdsModule

    val viewModel: AdsModule by lazy { createPlayerViewModel() }
    /**
     * This is a getter, not a cached value, so each read goes through viewModel, and the first
     * read creates it.
     */
    val playbackControl get() = viewModel.playbackControl
    val settingsViewModel by lazy { PlayerSettingsViewModel(playbackControl) }
    /**
     * This needs the fragment to be attached on first read, because requireContext throws
     * otherwise; the mapper is then cached.
     */
    val errorMapper by lazy { PlaybackErrorMapper(requireContext()) }

    fun playerController() = playbackControl

    /**
     * This throws on first read if the fragment is not nested in a parent fragment.
     */
    val hostFragment by lazy { requireParentFragment() }

    /**
     * Every session callback does the same thing: it recomputes visibility from the current cast
     * state and ignores the event's own arguments.
     */
    val castSessionListener: SessionManagerListener<CastSession> = object : SessionManagerListener<CastSession> {

        override fun onSessionEnded(session: CastSession, error: Int) {
            updateCastButtonVisibility()
        }

        override fun onSessionEnding(session: CastSession) {
            updateCastButtonVisibility()
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            updateCastButtonVisibility()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            updateCastButtonVisibility()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            updateCastButtonVisibility()
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            updateCastButtonVisibility()
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            updateCastButtonVisibility()
        }

        override fun onSessionStarting(session: CastSession) {
            updateCastButtonVisibility()
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            updateCastButtonVisibility()
        }
    }

    /**
     * The lambda's argument is ignored; each click only toggles subtitles on the view model.
     */
    val subtitlesClickListener: View.OnClickListener = FragmentClickListener(this) { parser ->
        viewModel.toggleSubtitles()
    }

    val controlsClickListener: View.OnClickListener = ControlsClickListener(this) { model, parser ->
        parser(model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.apply {
            // This runs only when the fragment is recreated, and it hands the state to the
            // controller before any view exists.
            playbackControl.savedState = getParcelable<PlaybackState>(KEY_PLAYBACK_STATE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This detaches the view so the controller does not keep the destroyed view.
        playbackControl.setPlayerView(null)
    }

    /**
     * A pending savedState that has not been applied yet wins over the live player. For example, a
     * player at item 2 and 30000 ms that is playing saves PlaybackState(2, 30000, true). With
     * neither present, nothing is stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        (playbackControl.savedState
            ?: playbackControl.activePlayer?.run {
                PlaybackState(currentMediaItemIndex, currentPosition, playWhenReady)
            })
            ?.let { outState.putParcelable(KEY_PLAYBACK_STATE, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.run {
            // Media sources already held by the view model are reloaded on each start; when there
            // are none, nothing is loaded.
            mediaSources?.let {
                loadMediaSources(it)
            }
        }
        // Any exception from getting the shared cast context is treated as no cast support, and
        // registration is skipped.
        val castContext = try {
            CastContext.getSharedInstance(requireActivity())
        } catch (e: Exception) {
            null
        }
        castContext?.sessionManager?.addSessionManagerListener(castSessionListener, CastSession::class.java)
        // Refreshes at once, because the cast state may have changed while the fragment was
        // stopped.
        updateCastButtonVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup player views
        with(getPlayerLayers()) {
            // This fills the lateinit field, so updateCastButtonVisibility and playMediaSources
            // depend on onViewCreated having run.
            this@BasePlayerFragment.playerView = this.playerView
            playerView.mainControlsLayer.apply {
                applyStyle(timeStyle)

                binding.group.apply { isGone = false }

                with(binding) {
                    // The two generic buttons are hidden, and their listeners are replaced with
                    // no-op ones.
                    firstButton.isVisible = false
                    secondButton.isVisible = false
                    secondButton.setOnClickListener(NoopClickListener())
                    firstButton.setOnClickListener(NoopClickListener())
                }
            }

            playerView.mainControlsLayer.apply {
                binding.actionButton.apply {
                    // The action button shows only when the layers define controls, and its
                    // listener gets those controls with index 0.
                    isVisible = controls != null
                    setOnClickListener(ActionClickListener(controls, 0))
                }
            }
            playerView.mainControlsLayer.binding.run {
                // add extra views
                extraControls.forEach { control: ControlView ->
                    val view = control.createView()
                    extraViewsContainer.addView(view)
                }
                subtitlesButton.setOnClickListener(subtitlesClickListener)
            }
            playerView.settingsLayer.controller.run {
                // A single provider that refers back to this fragment is shared by the audio track
                // menu and the quality menu.
                val playerProvider = PlayerProvider().apply { fragment = this@BasePlayerFragment }
                audioTrackMenu.binding.playerProvider = playerProvider
                qualityMenu.binding.playerProvider = playerProvider
                speedMenu.binding.speedListener = SpeedChangeListener().apply { fragment = this@BasePlayerFragment }
            }
        }
        // The view is attached only after all layers are configured.
        playbackControl.setPlayerView(playerView)
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { PlaybackSubscriptionCoroutine(this@BasePlayerFragment).run() }
        // update chromecast button
        updateCastButtonVisibility()
    }

    /**
     * This is final so subclasses cannot skip removing the listener that onStart registered.
     */
    final override fun onStop() {
        super.onStop()
        val castContext = try {
            CastContext.getSharedInstance(requireActivity())
        } catch (e: Exception) {
            null
        }
        castContext?.sessionManager?.removeSessionManagerListener(castSessionListener, CastSession::class.java)
    }

    fun playMediaSources(mediaSources: MediaSources) {
        // Any error shown earlier is cleared before the new sources load.
        playerView.errorLayer.hide()
        viewModel.loadMediaSources(mediaSources)
    }

    fun updateCastButtonVisibility() {
        val castContext = try {
            CastContext.getSharedInstance(requireActivity())
        } catch (e: Exception) {
            null
        }
        // Only the CONNECTED state shows the message, and every other state hides it. If the
        // player view has no message view, the call does nothing.
        if (castContext != null && castContext.castState == CastState.CONNECTED) {
            playerView.chromecastMessage?.visibility = View.VISIBLE
        } else {
            playerView.chromecastMessage?.visibility = View.GONE
        }
    }

    companion object {
        private const val KEY_PLAYBACK_STATE = "PLAYBACK_STATE"
    }
}
