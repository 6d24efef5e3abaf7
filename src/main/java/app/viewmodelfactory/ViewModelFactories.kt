/*
 * Gives Java callers a static entry point for a fragment's view model factory.
 */
package app.viewmodelfactory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A fragment's default view model factory. The screens get their view models from the injected
 * ViewModelFactory, so the default one stays as it is.
 */
object ViewModelFactories {
    /**
     * Returns delegateFactory itself, so the factory the caller passes in is the one used.
     */
    @JvmStatic
    fun fragmentFactory(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        delegateFactory
}
