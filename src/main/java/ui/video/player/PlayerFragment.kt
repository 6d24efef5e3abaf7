/*
 * Hosts a live-time video player inside a parent BaseDetailsFragment and manages its fullscreen
 * mode. fullscreenHandler is passed to the player config as its controls, and its
 * FullscreenListener overrides route the enter and exit callbacks to enterFullscreen and
 * exitFullscreen. Those methods set the window and system UI flags through setFullscreen, change
 * the requested orientation on phones, and may notify the parent fragment. The fullscreen state is
 * restored in onCreate and reapplied in onViewCreated, so that order must hold. The player is
 * released in onDestroyView unless the activity is only changing configuration.
 */
package ui.video.player

import analytics.logScreen
import pl.zalsavan.core.analytics.gemius.ui.screenId
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import app.main.ImaAdsModule
import analytics.AudienceAnalytics
import app.live.SystemUiVisibilityListener
import app.live.SystemUiVisibilityListener.FullscreenHost
import base.BackPressHandler
import binding.PlayerBinding
import com.google.firebase.analytics.FirebaseAnalytics
import format.DeviceInfo
import fullscreen.FullscreenController
import pl.zalsavan.info.R
import player2.PlayerViewConfig
import player2.TimeStyle
import base.BaseDetailsFragment
import app.video.VideoViewModel
import viewbinding.viewBinding
import viewmodel.ViewModelFactory
import javax.inject.Inject

class PlayerFragment : BaseVideoDetailsFragment(), BackPressHandler, FullscreenHost {

    private val viewBinding: PlayerBinding by viewBinding(PlayerBinding::bind)
    private val gemiusScreenIdentifier: String by screenId()
    /**
     * Its state is written to the bundle in onSaveInstanceState and restored in onCreate, so
     * fullscreen survives recreation.
     */
    override val fullscreenHandler: FullscreenController = FullscreenListener()
    /**
     * Passed this fragment as its FullscreenHost and registered on the window's decor view only
     * between onViewCreated and onDestroyView.
     */
    private val systemUiListener = SystemUiVisibilityListener(this)

    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var deviceInfo: DeviceInfo
    /**
     * Assigned in onAttach, so it is available to every later lifecycle call, including the
     * fullscreen methods.
     */
    private lateinit var parentDetailsFragment: BaseDetailsFragment

    @Inject
    lateinit var factory: ViewModelFactory
    private lateinit var viewmodel: VideoViewModel
    /**
     * Filled by the playerViewModel getter each time that getter runs.
     */
    private var playerModel: ImaAdsModule? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.player, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This fragment must be nested in a BaseDetailsFragment, or the cast throws.
        parentDetailsFragment = parentFragment as BaseDetailsFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this instance is shared with any other fragment of that
        // activity that uses the same factory and type.
        viewmodel = ViewModelProvider(requireActivity(), factory).get()
        if (savedInstanceState != null) {
            fullscreenHandler.restoreState(savedInstanceState)
        }
    }

    /**
     * ViewModelProvider returns the same instance for the same owner, so repeated reads of this
     * property yield one fragment-scoped model and do not create new ones.
     */
    override val playerViewModel: ImaAdsModule
        get() = ViewModelProvider(this, factory).get<ImaAdsModule>().also { playerModel = it }

    /**
     * viewBinding.playerView requires the view to exist, so this must be called only after
     * onCreateView.
     */
    override fun createPlayerConfig(): PlayerViewConfig {
        return PlayerViewConfig(
            playerView = viewBinding.playerView,
            timeStyle = TimeStyle.LIVE,
            controls = fullscreenHandler
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity window holds this listener, so it is cleared again in onDestroyView.
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(systemUiListener)
        // Reapplies the saved fullscreen mode to the new view, for example after rotation.
        when (fullscreenHandler.state) {
            FullscreenController.FullscreenState.ON -> enterFullscreen()
            FullscreenController.FullscreenState.OFF -> exitFullscreen()
        }
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed even if the
        // fragment remains. Only failures are handled here, and they call showError.
        viewmodel.videos.observe(viewLifecycleOwner, StateObserver(
            failure = { showError() }
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)
        // Keeps the player across configuration changes and releases it only when the view goes
        // for good.
        if (activity?.isChangingConfigurations == false) {
            playerManager.release()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the enum name, which is ON or OFF.
        outState.putString(KEY_CURRENT_STATE, fullscreenHandler.state.name)
    }

    override fun onBackPressed(): Boolean {
        // While fullscreen, back only leaves fullscreen. Otherwise false passes the press on.
        return if (fullscreenHandler.state == FullscreenController.FullscreenState.ON) {
            fullscreenHandler.exit()
            true
        } else false
    }

    /**
     * Runs on every start, so the screen is tracked again each time the user returns to this
     * fragment.
     */
    override fun onStart() {
        super.onStart()
        audienceAnalytics.trackScreen(VIDEO_DETAILS_SCREEN, gemiusScreenIdentifier)
        firebaseAnalytics.logScreen(VIDEO_DETAILS_SCREEN)
    }

    override fun setFullscreen(enabled: Boolean) {
        // When the fragment is detached there is no window to change, so the call does nothing.
        val activity = activity ?: return
        if (enabled) {
            // FLAG_FULLSCREEN hides the status bar at the window level. The systemUiVisibility
            // assignment below replaces any flags set earlier and does not combine with them.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // In landscape the navigation bar is hidden as well, while portrait keeps it visible.
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Clears every system UI flag set above in one assignment.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    fun exitFullscreen() {
        // The system bars come back before any orientation change, so they are visible even when
        // the method returns early.
        setFullscreen(false)
        // Phones still in landscape rotate back to portrait instead of notifying the parent
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            deviceInfo.isSmartphone()
        ) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            return
        }
        // Runs only when the device is not a phone or is already in portrait.
        parentDetailsFragment.exitFullscreen()
    }

    fun enterFullscreen() {
        // Window flags are applied first, so when the rotation happens the layout is already
        // fullscreen.
        setFullscreen(true)
        // Phones unlock all four orientations so the user can rotate into landscape. Other devices
        // keep their requested orientation.
        if (deviceInfo.isSmartphone()) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        // The parent is told on every path, unlike in exitFullscreen.
        parentDetailsFragment.enterFullscreen()
    }

    /**
     * Inner class, so each instance belongs to one fragment and calls that fragment's methods.
     */
    inner class FullscreenListener : FullscreenController() {
        override fun onFullscreenEnter() = enterFullscreen()
        override fun onFullscreenExit() = exitFullscreen()
    }

    companion object {
        const val CHILD_VIDEO_FRAGMENT_TAG = "CHILD_VIDEO_FRAGMENT_TAG"
        private const val KEY_CURRENT_STATE = "KEY_CURRENT_STATE"
        private const val VIDEO_DETAILS_SCREEN = "Detal video na \u017cywo"
    }
}
