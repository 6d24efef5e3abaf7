/*
 * Mirrors the view model's header into the adapter, where the header takes position 0. A header
 * that appears inserts row 0, one that disappears removes it, and a different non-null header
 * (compared by equals) updates row 0.
 */
package category

import androidx.lifecycle.Observer
import pl.zalsavan.info.data.pojo.CategoryHeader

class CategoryHeaderObserver(private val fragment: CategoryFragment) : Observer<CategoryHeader?> {

    override fun onChanged(categoryHeader: CategoryHeader?) = with(fragment.itemsAdapter) {
        val previousHeader = this.categoryHeader
        val hadHeader = previousHeader != null
        this.categoryHeader = categoryHeader
        val hasHeader = categoryHeader != null
        if (hadHeader != hasHeader) {
            if (hadHeader) {
                notifyItemRemoved(0)
            } else {
                notifyItemInserted(0)
            }

        } else if (
            hasHeader &&
            previousHeader != categoryHeader
        )
            notifyItemChanged(0)
    }
}
