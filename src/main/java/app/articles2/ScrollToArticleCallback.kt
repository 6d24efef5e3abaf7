/*
 * Submits each new paged list to the article adapter, then moves the pager to the fragment's
 * current article without animation. When the target is not in the list, it navigates home, unless
 * the list is still empty. In that case it waits for the first insert and runs again.
 */
package app.articles2

import androidx.paging.PagedList
import pl.zalsavan.info.data.pojo.MediaElement

class ScrollToArticleCallback(val fragment: CategoryArticlesFragment) : (PagedList<MediaElement>) -> Unit {

    override fun invoke(items: PagedList<MediaElement>) {
        fragment.adapter.submitList(items)
        val listener = fragment.pageChangeListener
        // The saved or swiped id comes first. The id from the arguments is used only when that id
        // is -1.
        var articleId = fragment.articleId
        if (articleId == -1L) {
            articleId = fragment.arguments?.getLong(CategoryArticlesFragment.EXTRA_ARTICLE_ID) ?: -1L
        }
        val index = fragment.adapter.currentList?.indexOfFirst { it?.id == articleId } ?: -1
        // A list still without its first page (the pager restored after the app's process ended)
        // is searched again once that page is in.
        if (index == -1 && items.isEmpty()) return awaitFirstPage(items)
        if (index == -1) {
            fragment.navigator.openHome()
        } else {
            with(fragment.viewBinding.vpArticles) {
                if (currentItem != index) {
                    // The callback is detached during the jump, so the programmatic move does not
                    // count as a swipe or change articleId.
                    unregisterOnPageChangeCallback(listener)
                    setCurrentItem(index, false)
                    registerOnPageChangeCallback(listener)
                }
            }
        }
    }

    /**
     * Held here, since the list holds its callbacks weakly.
     */
    private var firstPage: PagedList.Callback? = null

    private fun awaitFirstPage(items: PagedList<MediaElement>) {
        firstPage = object : PagedList.Callback() {
            // Only the first insert matters, so the callback removes itself before searching the
            // list again.
            override fun onInserted(position: Int, count: Int) {
                items.removeWeakCallback(this)
                invoke(items)
            }

            override fun onChanged(position: Int, count: Int) {}

            override fun onRemoved(position: Int, count: Int) {}
        }
        items.addWeakCallback(null, firstPage!!)
    }
}
