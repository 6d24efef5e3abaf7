/*
 * LiveTransmissionFragment's injection step: the fragment casts itself and calls inject. Any other
 * subclass fails that cast with ClassCastException.
 */
package app.live

import base.InjectedFragment

/**
 * Base of LiveTransmissionFragment: on attach the host's component fills its @Inject fields.
 */
abstract class BaseFragment : InjectedFragment<LiveTransmissionFragmentInjector>() {
    override fun inject(injector: LiveTransmissionFragmentInjector) = injector.inject(this as LiveTransmissionFragment)
}

interface LiveTransmissionFragmentInjector {
    fun inject(fragment: LiveTransmissionFragment)
}
