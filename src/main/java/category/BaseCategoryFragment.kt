/*
 * Lets InjectedFragment hand CategoryFragment to its injector; because of the cast, any subclass
 * that is not CategoryFragment throws when injected.
 */
package category

import base.InjectedFragment

/**
 * Base of CategoryFragment: on attach the host's component fills its @Inject fields.
 */
abstract class BaseCategoryFragment : InjectedFragment<CategoryFragmentInjector>() {
    override fun inject(injector: CategoryFragmentInjector) = injector.inject(this as CategoryFragment)
}

interface CategoryFragmentInjector {
    fun inject(fragment: CategoryFragment)
}
