/*
 * Ties the push settings fragment to its own injector interface, so the generic base knows which
 * inject to call.
 */
package settings3

import base.InjectedFragment

/**
 * Base of SettingsPushFragment: on attach the host's component fills its @Inject fields.
 */
abstract class BaseFragment : InjectedFragment<SettingsPushFragmentInjector>() {
    /**
     * Casts to SettingsPushFragment, so any other subclass throws ClassCastException here.
     */
    override fun inject(injector: SettingsPushFragmentInjector) = injector.inject(this as SettingsPushFragment)
}

interface SettingsPushFragmentInjector {
    fun inject(fragment: SettingsPushFragment)
}
