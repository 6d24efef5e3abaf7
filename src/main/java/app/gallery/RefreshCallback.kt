/*
 * A pull calls viewModel.retry on the fragment. This listener does not reset the refreshing
 * indicator itself.
 */
package app.gallery

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import category2.CategoryFragment

/**
 * Pull to refresh of the standard category page: its listing loads again from the first page.
 */
class RefreshCallback(private val fragment: CategoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.viewModel.retry()
}
