/*
 * Shows one article as a web page inside a pager page. Binding hides the shimmer and loads the
 * item's web address into the web page holder. Recycling pauses the web view and brings the
 * shimmer placeholder back.
 */
package app.articles2

import androidx.core.view.isVisible
import pl.zalsavan.info.data.pojo.MediaElement
import binding.WebShimmerBinding
import ui.list.BaseListAdapter
import web.WebPageHolder

class ArticleMediaViewHolder(
    binding: WebShimmerBinding,
    webPageProvider: CategoryArticlesFragment) : BaseListAdapter.BaseViewHolder<MediaElement>(binding.root) {

    val webHolder = WebPageHolder(binding, webPageProvider)

    override fun recycle() {
        webHolder.binding.articleWebView.onPause()
        showShimmer(true)
    }

    override fun bindItem(item: MediaElement) {
        showShimmer(false)
        webHolder.update(item.web_url)
    }

    private fun showShimmer(show: Boolean) {
        webHolder.binding.shimmer.isVisible = show
    }
}
