/*
 * Hands ReadFragment to the injector; the cast throws if any other class extends this base.
 */
package mainread

import base.InjectedFragment

/**
 * Base of ReadFragment: on attach the host's component fills its @Inject fields.
 */
abstract class BaseReadFragment : InjectedFragment<ReadFragmentInjector>() {
    override fun inject(injector: ReadFragmentInjector) = injector.inject(this as ReadFragment)
}

interface ReadFragmentInjector {
    fun inject(fragment: ReadFragment)
}
