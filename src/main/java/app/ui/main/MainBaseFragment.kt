/*
 * Ties MainFragment to its injector type, so InjectedFragment's onAttach can fill its fields.
 */
package app.ui.main

import base.InjectedFragment

/**
 * Base of MainFragment: on attach the host's component fills its @Inject fields.
 */
abstract class MainBaseFragment : InjectedFragment<MainFragmentInjector>() {
    /**
     * The cast throws ClassCastException if any class other than MainFragment extends this base.
     */
    override fun inject(injector: MainFragmentInjector) = injector.inject(this as MainFragment)
}

interface MainFragmentInjector {
    fun inject(fragment: MainFragment)
}
