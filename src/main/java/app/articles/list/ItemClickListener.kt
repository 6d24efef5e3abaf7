/*
 * Forwards a tapped card's item to its adapter's onItemClick, and routes an item for Navigator.
 * Only playable == true opens the player, so false or null opens the article pager. A tap before
 * the adapter's callback is set does nothing.
 */
package app.articles.list

import android.view.View
import app.main.Navigator
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * Tap on the promoted card of the standard category list: the screen's item callback opens it.
 */
class ItemClickListener(
    private val adapter: ArticleListAdapter,
    private val item: MediaElement,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onItemClick?.invoke(item)
    }
}

/**
 * Opens a tapped list item: a playable one in the player, an article in the pager over the list of
 * categoryId, which is the list the item was tapped in.
 */
fun Navigator.openItem(item: MediaElement, categoryId: Long) =
    if (item.playable == true) openVideo(item.id) else openCategoryArticles(categoryId, item.id)
