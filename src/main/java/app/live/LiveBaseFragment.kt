/*
 * Narrows the player view model to ImaAdsModule and injects the fragment on attach.
 */
package app.live

import android.content.Context
import ads.AdsModule
import app.componentmanager.ComponentManager
import app.main.ImaAdsModule
import app.player.BasePlayerFragment

/**
 * Base of LivePlayerFragment: a player screen whose @Inject fields the host's component fills on
 * attach, and whose player view model is the IMA ads module.
 */
abstract class LiveBaseFragment : BasePlayerFragment() {

    abstract fun getPlayerViewModel(): ImaAdsModule

    /**
     * Subclasses supply the IMA module, and the base class receives it as a plain AdsModule.
     */
    override fun createPlayerViewModel(): AdsModule = getPlayerViewModel()

    override fun onAttach(context: Context) {
        // super runs first so the fragment is attached before ComponentManager asks for its
        // activity. The component must implement LivePlayerFragmentInjector, or the cast throws.
        super.onAttach(context)
        (ComponentManager(this).generatedComponent() as LivePlayerFragmentInjector).inject(this as LivePlayerFragment)
    }
}

interface LivePlayerFragmentInjector {
    fun inject(fragment: LivePlayerFragment)
}
