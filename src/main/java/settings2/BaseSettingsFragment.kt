/*
 * Ties the settings fragment to its own injector interface, so the generic base knows which inject
 * to call.
 */
package settings2

import base.InjectedFragment

/**
 * Base of SettingsFragment: on attach the host's component fills its @Inject fields.
 */
abstract class BaseSettingsFragment : InjectedFragment<SettingsFragmentInjector>() {
    /**
     * Casts to SettingsFragment, so any other subclass throws ClassCastException here.
     */
    override fun inject(injector: SettingsFragmentInjector) = injector.inject(this as SettingsFragment)
}

interface SettingsFragmentInjector {
    fun inject(fragment: SettingsFragment)
}
