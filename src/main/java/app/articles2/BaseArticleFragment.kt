/*
 * CategoryArticlesFragment's injection step: the fragment casts itself and calls the injector's
 * inject. Any other subclass fails that cast.
 */
package app.articles2

import base.InjectedFragment

/**
 * Base of CategoryArticlesFragment: on attach the host's component fills its @Inject fields.
 */
abstract class BaseArticleFragment : InjectedFragment<CategoryArticlesFragmentInjector>() {
    override fun inject(injector: CategoryArticlesFragmentInjector) = injector.inject(this as CategoryArticlesFragment)
}

interface CategoryArticlesFragmentInjector {
    fun inject(fragment: CategoryArticlesFragment)
}
