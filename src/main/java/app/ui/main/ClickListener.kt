package app.ui.main

import android.view.View

import article.ArticleFragment
import resource.Resource
import base.LoggingFragment

/**
 * typeClick 0 requires a MainFragment owner; any other value requires an ArticleFragment. A
 * mismatched owner throws ClassCastException.
 */
class ClickListener(private val owner: LoggingFragment, private val typeClick: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (typeClick) {
            0 -> {
                val mainFragment = owner as MainFragment
                // Tab 1 is the watch tab.
                mainFragment.selectTab(1, null)
            }
            else -> {
                val articleFragment = owner as ArticleFragment
                val article = articleFragment.viewModel.article.value
                // A loaded article's page is reloaded; an article that failed to load is
                // fetched again.
                if (article?.status == Resource.Status.SUCCESS) {
                    articleFragment.webView.reload()
                } else {
                    // Re-post the current id to trigger a reload
                    val articleId = articleFragment.viewModel.articleId
                    articleId.value = articleId.value
                }
            }
        }
    }
}
