/*
 * Hosts the video player inside a BaseDetailsFragment and drives fullscreen: the controller's
 * callbacks set window flags and system UI, set orientation on smartphones, and notify the parent.
 * The controller's state is saved by name under KEY_CURRENT_STATE, the saved bundle goes to its
 * restoreState in onCreate, and the state is reapplied in onViewCreated. The parent's
 * VideoViewModel videos are rendered by VideoStateObserver, which reads viewBinding and
 * playerViewModel from this fragment. viewModel is released when the view is destroyed, except
 * during a configuration change.
 */
package hilt.ui

import analytics.AudienceAnalytics
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.main.ImaAdsModule
import app.video.VideoViewModel
import base.BackPressHandler
import binding.PlayerBinding
import com.google.firebase.analytics.FirebaseAnalytics
import viewbinding.viewBinding
import format.DeviceInfo
import fullscreen.FullscreenController
import fullscreen.FullscreenController.FullscreenState.OFF
import fullscreen.FullscreenController.FullscreenState.ON
import javax.inject.Inject
import pl.zalsavan.info.R
import player2.PlayerViewConfig
import player2.TimeStyle
import pl.zalsavan.core.analytics.gemius.ui.screenId
import analytics.Analytics.logScreen
import base.BaseDetailsFragment
import viewmodel.ViewModelFactory

class PlayerFragment : HiltSecondaryFragmentBase(), BackPressHandler {

    @Inject lateinit var audienceAnalytics: AudienceAnalytics
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    private val gemiusScreenIdentifier by screenId()

    @Inject
    lateinit var deviceInfo: DeviceInfo
    val viewBinding by viewBinding(PlayerBinding::bind)

    @Inject
    lateinit var factory: ViewModelFactory

    @JvmField
    val fullscreenHandler = object : FullscreenController() {
        override fun onFullscreenEnter() {
            enterFullscreen()
        }

        override fun onFullscreenExit() {
            exitFullscreen()
        }
    }

    companion object {
        const val CHILD_FRAGMENT_TAG = "CHILD_VIDEO_FRAGMENT_TAG"
        private const val KEY_CURRENT_STATE = "KEY_CURRENT_STATE"
        /**
         * Setting systemUiVisibility to 0 clears every flag setFullscreen adds.
         */
        private const val DEFAULT_FLAG = 0
    }

    private lateinit var parentDetailsFragment: BaseDetailsFragment
    lateinit var detailsViewModel: VideoViewModel
    lateinit var playerViewModel: ImaAdsModule

    /**
     * Set on the decor view in onViewCreated and removed in onDestroyView.
     */
    private val uiVisibilityListener = SystemUiVisibilityListener(this)

    /**
     * Does nothing while detached from an activity. In landscape the navigation bar is hidden as
     * well as the status bar; in portrait only the status bar is.
     */
    fun setFullscreen(enable: Boolean) {
        val window = activity?.window ?: return

        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = DEFAULT_FLAG
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the parent is a BaseDetailsFragment. It is set
        // here so it is ready before any fullscreen change.
        parentDetailsFragment = parentFragment as BaseDetailsFragment
    }

    override fun onBackPressed(): Boolean {
        // Consumes back only in fullscreen, turning it off; false lets the caller handle it.
        return if (fullscreenHandler.state == ON) {
            fullscreenHandler.exit()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the parent fragment, so it is the same VideoViewModel that
        // VideoDetailsFragment gets with the same factory. It throws if there is no parent.
        detailsViewModel = ViewModelProvider(parentFragment!!, factory).get(VideoViewModel::class.java)

        savedInstanceState?.let(fullscreenHandler::restoreState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.player, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the decor view's reference to the listener, which holds this fragment.
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)

        // The view model survives a configuration change, so it is released only on a real
        // teardown.
        if (activity != null && activity?.isChangingConfigurations == false) {
            viewModel.release()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CURRENT_STATE, fullscreenHandler.state.name)
    }

    override fun onStart() {
        super.onStart()
        audienceAnalytics.trackScreen("Detal video", gemiusScreenIdentifier)
        logScreen(firebaseAnalytics, "Detal video")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener)

        // Reapplies the saved state after recreation, because window flags, orientation and the
        // parent's layout must match it again.
        when (fullscreenHandler.state) {
            ON -> enterFullscreen()
            OFF -> exitFullscreen()
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        detailsViewModel.videos.observe(viewLifecycleOwner, VideoStateObserver(this))
    }

    override fun createPlayerViewModel(): ImaAdsModule {
        // Scoped to this fragment, unlike detailsViewModel, which is scoped to the parent.
        playerViewModel = ViewModelProvider(this, factory).get(ImaAdsModule::class.java)
        return playerViewModel
    }

    override fun getPlayerLayers(): PlayerViewConfig {
        return PlayerViewConfig(viewBinding.playerView, TimeStyle.REGULAR, fullscreenHandler, ArrayList())
    }

    private fun exitFullscreen() {
        setFullscreen(false)
        // On a smartphone held in landscape, it only requests sensor portrait and leaves the
        // parent as it is; in any other case the parent leaves fullscreen.
        if ((requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) && deviceInfo.isSmartphone()) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            parentDetailsFragment.exitFullscreen()
        }
    }

    private fun enterFullscreen() {
        setFullscreen(true)
        if (deviceInfo.isSmartphone()) {
            // Full sensor lets the phone rotate to landscape while in fullscreen.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        parentDetailsFragment.enterFullscreen()
    }

}
