/*
 * Dispatches by the integer kind. 0 calls the target as a Callback, 1 reloads categories on a
 * ReadFragment's view model, and any other value sends back navigation to an ArticleFragment's
 * activity.
 */
package app.timeline

import android.view.View
import controls.Callback
import app.categories.ForwardingResultObserver
import article.ArticleFragment
import mainread.ReadFragment

// Runs the click action selected by kind on the given target
class ActionClickListener(
    val target: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            K_CALLBACK -> {
                // A null target is allowed and makes the click do nothing.
                target as Callback?
                target?.onAction()
            }
            K_READ_FORWARDING -> {
                val viewModel = (target as ReadFragment).viewModel
                val source = viewModel.repository.loadCategories()
                // Routes the repository result into the categories LiveData through a
                // ForwardingResultObserver.
                viewModel.categories.addSource(source, ForwardingResultObserver(viewModel, source))
            }
            else -> {
                val activity = (target as ArticleFragment).activity
                activity?.onBackPressed()
            }
        }
    }

    private companion object {
        const val K_CALLBACK: Int = 0
        const val K_READ_FORWARDING: Int = 1
    }
}
