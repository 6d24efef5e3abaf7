/*
 * Applies paging LiveData in one of two modes fixed at construction. HOME_FEED reads a
 * ListingState and shows, hides or refreshes the footer row of a CategoryFragment adapter. Any
 * other type reads a CategoryHeader and keeps row 0 of a Category2Fragment adapter in step. The
 * casts are unchecked, so type must match the fragment and the LiveData it is attached to.
 */
package category

import androidx.lifecycle.Observer
import base.LoggingFragment
import category2.CategoryFragment as Category2Fragment
import app.listing.ListingState
import pl.zalsavan.info.data.pojo.CategoryHeader

class PagingObserver<T>(private val target: LoggingFragment, type: Int) : Observer<T> {
    private val type: Int
    override fun onChanged(newState: T) {
        when (type) {
            HOME_FEED -> {
                val categoryFragment = target as CategoryFragment
                val listingState = newState as ListingState?
                val adapter = categoryFragment.itemsAdapter
                val prevState = adapter.loadState
                // Footer visibility is sampled before and after loadState is replaced, so only a
                // change in visibility leads to an insert or a remove.
                val showFooter = adapter.shouldShowFooter()
                adapter.loadState = listingState
                val newShowFooter = adapter.shouldShowFooter()
                if (showFooter != newShowFooter) {
                    // the footer row sits right after the paged items
                    if (showFooter) {
                        // Example: 10 items plus the footer make 11 rows. Once the footer hides,
                        // itemCount is 10, which is the index the footer had.
                        adapter.notifyItemRemoved(adapter.itemCount)
                    } else {
                        // With the footer shown again the count is 11, and the footer sits at
                        // index 10.
                        adapter.notifyItemInserted(adapter.itemCount - 1)
                    }
                } else if (newShowFooter && prevState != listingState) {
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
            }
            else -> {
                val categoryFragment = target as Category2Fragment
                val categoryHeader = newState as CategoryHeader?
                val adapter = categoryFragment.itemsAdapter
                val previousHeader = adapter.header
                val hadHeader = previousHeader != null
                adapter.header = categoryHeader
                val hasHeader = categoryHeader != null
                if (hadHeader != hasHeader) {
                    if (hadHeader) {
                        adapter.notifyItemRemoved(0)
                    } else {
                        adapter.notifyItemInserted(0)
                    }
                } else if (hasHeader && previousHeader != categoryHeader) adapter.notifyItemChanged(
                    0
                )
            }
        }
    }

    companion object {
        const val HOME_FEED = 0
    }

    init {
        this.type = type
    }
}
