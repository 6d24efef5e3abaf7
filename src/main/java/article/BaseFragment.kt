/*
 * Injects the two article fragments on attach, and the runtime type picks the injector overload.
 * Any other subclass is attached without injection. The cast throws if the component is not an
 * ArticleInjector.
 */
package article

import android.content.Context
import app.componentmanager.ComponentManager

/**
 * Base of the article screens: a web page screen whose @Inject fields the host's component fills on
 * attach.
 */
abstract class BaseFragment : WebPageFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val injector = ComponentManager(this).generatedComponent() as ArticleInjector
        when (this) {
            is WebArticleFragment -> injector.inject(this)
            is ArticleFragment -> injector.inject(this)
        }
    }
}

interface ArticleInjector {
    fun inject(fragment: WebArticleFragment)

    fun inject(fragment: ArticleFragment)
}
