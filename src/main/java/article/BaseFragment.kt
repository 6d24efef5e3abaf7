package article

import android.content.Context
import app.componentmanager.ComponentManager

/**
 * Base of ArticleFragment2: a web page screen whose @Inject fields the host's component fills on
 * attach.
 */
abstract class BaseFragment : WebPageFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentManager(this).generatedComponent() as ArticleFragment2Injector).inject(this as ArticleFragment2)
    }
}

interface ArticleFragment2Injector {
    fun inject(fragment: ArticleFragment2)
}
