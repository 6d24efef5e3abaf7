/*
 * Adapts BasePlayerFragment for screens that only declare their player view model and layer
 * config. The two abstract members feed the base class's createPlayerViewModel and getPlayerLayers
 * hooks. showError puts the connection message on the player's error layer.
 */
package ui.video.player

import ads.AdsModule
import app.player.BasePlayerFragment
import pl.zalsavan.info.R
import player2.PlayerViewConfig

/**
 * The base of this thinner player screen, over the kept BasePlayerFragment: the screen names its
 * player view model and layers in its own way, and a failed load shows the player's error layer.
 */
abstract class BaseVideoDetailsFragment : BasePlayerFragment() {
    /**
     * Returned by createPlayerViewModel, so it must be ready by the time the base class asks for
     * it.
     */
    abstract val playerViewModel: AdsModule

    /**
     * Called on every getPlayerLayers, so each call builds a new config.
     */
    abstract fun createPlayerConfig(): PlayerViewConfig

    /**
     * Another name for the inherited viewModel.
     */
    val playerManager get() = viewModel

    override fun createPlayerViewModel() = playerViewModel

    override fun getPlayerLayers() = createPlayerConfig()

    fun showError() = playerView.errorLayer.show(getString(R.string.check_connection), 1000001, null)
}
