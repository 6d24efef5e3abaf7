/*
 * Handles LiveData in one of three modes chosen by type. HOME_FEED turns a ListingState into the
 * visibility of a CategoryFragment's content, loading and error views. CATEGORY hands a PagedList
 * to a Category2Fragment adapter. Any other type sets a details fragment's title from EPG data.
 * The fragment and value casts are unchecked, so each type must be paired with the matching
 * fragment and LiveData.
 */
package category

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import base.LoggingFragment
import category2.CategoryFragment as Category2Fragment
import app.listing.ListingState
import app.listing.LoadState
import androidx.paging.PagedList
import epg.RichEpgItem
import pl.zalsavan.info.data.pojo.MediaElement
import resource.Resource
import util.findCurrentEpgItem
import base.BaseDetailsFragment

class StateObserver<T>(private val target: LoggingFragment, type: Int) : Observer<T> {
    private val type: Int

    override fun onChanged(newState: T) {
        when (type) {
            HOME_FEED -> {
                val categoryFragment = target as CategoryFragment
                val listingState = newState as ListingState?
                when (listingState?.status) {
                    // SUCCESS and LOADING set all three views so that exactly one of them shows. A
                    // null state or status leaves the views as they were.
                    LoadState.SUCCESS -> {
                        categoryFragment.setErrorVisible(false)
                        categoryFragment.setLoadingVisible(false)
                        categoryFragment.setContentVisible(true)
                    }
                    LoadState.LOADING -> {
                        categoryFragment.setContentVisible(false)
                        categoryFragment.setErrorVisible(false)
                        categoryFragment.setLoadingVisible(true)
                    }
                    LoadState.FAILED -> {
                        // the error view is shown only while a network connection exists
                        val connectivityManager = categoryFragment.requireContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connectivityManager.activeNetworkInfo
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                            // Without an active network nothing changes, so the loading view stays
                            // up and the swipe spinner keeps running.
                            categoryFragment.setLoadingVisible(false)
                            categoryFragment.setContentVisible(false)
                            categoryFragment.setErrorVisible(true)
                        }
                    }
                    null -> {}
                }
            }
            CATEGORY -> {
                val categoryFragment = target as Category2Fragment
                categoryFragment.itemsAdapter.submitList(newState as PagedList<MediaElement>)
            }
            else -> {
                val videoDetailsFragment = target as BaseDetailsFragment
                val resource: Resource<T> = newState as Resource<T>
                // data is read as a list of RichEpgItem. A null list, no current entry or a null title
                // all give an empty title.
                val epgItem =
                    (resource.data as List<RichEpgItem>?)?.let { findCurrentEpgItem(it) }
                // An empty string is set rather than leaving the old text, so a missing programme
                // clears any earlier title.
                videoDetailsFragment.viewBinding.tvTitle.setText(
                    epgItem?.program?.title ?: ""
                )
            }
        }
    }

    companion object {
        const val HOME_FEED = 0
        const val CATEGORY = 1
    }

    init {
        this.type = type
    }
}
