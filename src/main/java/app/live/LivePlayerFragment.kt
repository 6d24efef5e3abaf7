/*
 * Shows the live player inside a parent LiveTransmissionFragment. The VideoViewModel comes from
 * the parent's ViewModel scope, and the ImaAdsModule comes from this fragment's own scope.
 * Fullscreen state is held by FullscreenCallbacks: onCreate restores it, onSaveInstanceState saves
 * it by name, and onViewCreated applies it again. Each fullscreen change first updates the
 * parent's layout and then the window flags through setFullscreen. onAttach must set the parent
 * before onCreate reads it.
 */
package app.live

import fullscreen.FullscreenController
import fullscreen.FullscreenController.FullscreenState
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.main.ImaAdsModule
import app.video2.VideoViewModel
import base.BackPressHandler
import binding.PlayerBinding
import viewbinding.viewBinding
import javax.inject.Inject
import pl.zalsavan.info.R
import player2.PlayerViewConfig
import player2.TimeStyle
import viewmodel.ViewModelFactory

class LivePlayerFragment : LiveBaseFragment(), BackPressHandler, SystemUiVisibilityListener.FullscreenHost {

    /**
     * Data
     */
    @Inject
    lateinit var factory: ViewModelFactory
    /**
     * Set by getPlayerViewModel to the last ImaAdsModule it fetched.
     */
    private lateinit var playerViewModel: ImaAdsModule

    /**
     * Model
     */
    lateinit var videoViewModel: VideoViewModel
    /**
     * Assigned in onAttach and used later by onCreate, onViewCreated and the fullscreen callbacks.
     */
    private lateinit var parentTransmissionsFragment: LiveTransmissionFragment

    /**
     * View
     */
    private val viewBinding by viewBinding(PlayerBinding::bind)

    /**
     * Callbacks
     */
    override val fullscreenHandler = FullscreenCallbacks()
    /**
     * onViewCreated registers this listener on the decor view, and onDestroyView removes it.
     */
    private val systemUiVisibilityListener = SystemUiVisibilityListener(this)


    /**
     * Lifecycle
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This fragment must be nested in a LiveTransmissionFragment, or this cast throws
        // ClassCastException.
        parentTransmissionsFragment = parentFragment as LiveTransmissionFragment
    }

    override fun onBackPressed(): Boolean {
        // While fullscreen is ON, the back press is consumed to leave fullscreen. In any other
        // state it returns false, so the press is not consumed.
        return when (fullscreenHandler.state) {
            FullscreenState.ON -> {
                fullscreenHandler.exit()
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The parent is the owner, so any fragment that asks the parent's provider for
        // VideoViewModel gets this same instance.
        videoViewModel = parentTransmissionsFragment.run {

            ViewModelProvider(this, this@LivePlayerFragment.factory).get(VideoViewModel::class.java)
        }

        // Restores the state before the view exists. onViewCreated then applies that state to the
        // window.
        savedInstanceState?.run(fullscreenHandler::restoreState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(systemUiVisibilityListener)

        fullscreenHandler.run {

            // Runs on every view creation, so after a rotation while ON, the new view starts in
            // fullscreen again.
            when (state) {

                FullscreenState.ON -> {

                    parentTransmissionsFragment.enterFullscreen()
                    setFullscreen(true)
                }

                FullscreenState.OFF -> {

                    parentTransmissionsFragment.exitFullscreen()
                    setFullscreen(false)
                }
            }
        }

        // Tied to viewLifecycleOwner, so the observer stops with the view and each new view adds a
        // fresh one.
        videoViewModel.videosLiveData.observe(viewLifecycleOwner, LiveTransmissionObserver(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved as the enum constant's name, for example "ON". onCreate passes this Bundle to
        // fullscreenHandler.restoreState.
        outState.putString(KEY_CURRENT_STATE, fullscreenHandler.state.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        requireActivity().run {

            window.decorView.setOnSystemUiVisibilityChangeListener(null)

            // Release runs only when the activity is not being recreated for a configuration
            // change.
            if (!isChangingConfigurations) viewModel.release()
        }
    }

    /**
     * Helper methods
     */
    override fun getPlayerViewModel(): ImaAdsModule {
        // Each call asks this fragment's own provider, so repeated calls return the same instance
        // and refresh the cached field.
        playerViewModel = ViewModelProvider(this, factory).get(ImaAdsModule::class.java)
        return playerViewModel
    }

    override fun getPlayerLayers(): PlayerViewConfig {
        // The player gets the live time style, and its fullscreen controls go to
        // fullscreenHandler.
        return PlayerViewConfig(
                playerView = viewBinding.playerView,
                timeStyle = TimeStyle.LIVE,
                controls = fullscreenHandler
        )
    }

    override fun setFullscreen(enable: Boolean) {

        when {
            enable -> {

                with(requireActivity()) {

                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                    // In landscape the navigation bar is hidden as well. In portrait only the
                    // status bar is hidden. Sticky immersive mode lets the bars show briefly on a
                    // swipe.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        window.decorView.systemUiVisibility = ((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY))
                    else window.decorView.systemUiVisibility = ((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY))
                }
            }
            else -> {
                requireActivity().run {

                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    // Resets the system UI flags, so the status and navigation bars show again.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
        }
    }

    /**
     * The enter and exit paths use the same order as onViewCreated: parent layout first, then
     * window flags.
     */
    inner class FullscreenCallbacks : FullscreenController() {

        override fun onFullscreenEnter() {
            parentTransmissionsFragment.enterFullscreen()
            setFullscreen(true)
        }

        override fun onFullscreenExit() {
            parentTransmissionsFragment.exitFullscreen()
            setFullscreen(false)
        }
    }


    companion object {

        private const val KEY_CURRENT_STATE = "KEY_CURRENT_STATE"
    }
}
