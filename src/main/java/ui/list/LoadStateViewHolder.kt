/*
 * Shows a list's load state as a row: a progress indicator while loading, a retry group after
 * failure, and neither on success.
 */
package ui.list

import android.view.View
import app.listing.ListingState
import app.listing.LoadState
import binding.ListingStateBinding

class LoadStateViewHolder(
    private val binding: ListingStateBinding,
    private val retryCallback: () -> Unit
) : BaseListAdapter.BaseViewHolder<ListingState>(binding.root) {

    init {
        // This is set once in init rather than on each bind, so every rebind of this holder keeps
        // the same retry callback.
        binding.retryButton.setOnClickListener { retryCallback() }
    }

    override fun bindItem(item: ListingState) {
        when (item.status) {
            LoadState.LOADING -> {
                binding.progress.visibility = View.VISIBLE
                binding.retryGroup.visibility = View.GONE
            }
            LoadState.FAILED -> {
                binding.progress.visibility = View.GONE
                binding.retryGroup.visibility = View.VISIBLE
            }
            LoadState.SUCCESS -> {
                binding.progress.visibility = View.GONE
                binding.retryGroup.visibility = View.GONE
            }
        }
    }
}
