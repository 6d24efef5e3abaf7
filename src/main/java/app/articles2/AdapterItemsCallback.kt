/*
 * Keeps the adapter's footer row in step with the load-more state by comparing whether a footer
 * showed before and after the update, then sending the matching insert, remove or change
 * notification.
 */
package app.articles2

import app.listing.ListingState

class AdapterItemsCallback(val fragment: CategoryArticlesFragment) : (ListingState?) -> Unit {

    override fun invoke(state: ListingState?) {
        val adapter = fragment.adapter
        val oldState = adapter.footerState
        val oldHasFooter = adapter.hasFooter()
        adapter.footerState = state

        val newHasFooter = adapter.hasFooter()
        if (oldHasFooter != newHasFooter) {
            if (oldHasFooter) {
                // The footer sits just past the list items, so its position is the list size, or 0
                // when no list is set.
                adapter.notifyItemRemoved(adapter.currentList?.size ?: 0)
            } else {
                adapter.notifyItemInserted(adapter.currentList?.size ?: 0)
            }
        } else if (newHasFooter && oldState != state) {
            adapter.notifyItemChanged(adapter.itemCount - 1)
        }
    }
}
