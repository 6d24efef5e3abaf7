/*
 * One listener type serves two adapter types, told apart by kind rather than by the target's
 * class.
 */
package app.home.ui

import android.view.View
import app.articles.list.ArticleListAdapter
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * Tap on a card that the screen's item callback opens. kind 0: the promoted card of the home
 * category (target is its MediaListAdapter); other kinds: a regular card of the standard category
 * (target is its ArticleListAdapter).
 */
class RegularItemClickListener(
    private val target: Any,
    private val item: MediaElement,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The cast must match kind: a MediaListAdapter with a nonzero kind throws
            // ClassCastException. For example, kind 2 casts to ArticleListAdapter.
            0 -> (target as MediaListAdapter).onItemClick?.invoke(item)
            else -> (target as ArticleListAdapter).onItemClick?.invoke(item)
        }
    }
}
