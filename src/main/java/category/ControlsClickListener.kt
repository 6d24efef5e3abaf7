/*
 * Hides the error layer first, then calls the caller's action with the fragment's view model as
 * the AdsModule and AdsModule::reload, so the action decides whether and when to reload.
 */
package category

import android.view.View
import ads.AdsModule
import app.player.BasePlayerFragment

/**
 * The retry action of the player's error layer: hides the layer and hands the screen's player
 * view model to the action together with the reload that the action may run.
 */
class ControlsClickListener(
    private val fragment: BasePlayerFragment,
    private val action: (AdsModule, (AdsModule) -> Unit) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.playerView.errorLayer.hide()
        action(fragment.viewModel, AdsModule::reload)
    }
}
