/*
 * With type 0 it passes EPG results to LiveTransmissionFragment.updateEpgList; with other types it
 * keeps CategoryFragment's adapter footer in step with a ListingState, using the same footer
 * arithmetic as NavigationObserver.
 */
package app.live

import androidx.lifecycle.Observer
import app.listing.ListingState
import base.LoggingFragment
import category2.CategoryFragment
import epg.RichEpgItem
import resource.Resource

class TargetObserver(val host: LoggingFragment, val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (type) {

            0 -> {

                val fragment = host as LiveTransmissionFragment

                val epgsState = value as Resource<List<RichEpgItem>>

                when (epgsState.status) {

                    // Loading keeps the current strip on screen.
                    Resource.Status.LOADING -> Unit
                    // An error clears the strip.
                    Resource.Status.ERROR -> fragment.updateEpgList(null)
                    // If data is null the strip is cleared as well.
                    Resource.Status.SUCCESS -> fragment.updateEpgList(epgsState.data)
                }

            }

            else -> {

                val fragment = host as CategoryFragment

                val state = value as ListingState

                with(fragment.itemsAdapter) {

                    val oldState = loadState

                    val oldHasFooter = shouldShowFooter()

                    loadState = state

                    val newHasFooter = shouldShowFooter()

                    if (oldHasFooter != newHasFooter) {

                        // After removal itemCount already excludes the footer, so it equals the
                        // old footer position; after insertion the footer is at itemCount - 1.
                        if (oldHasFooter) notifyItemRemoved(itemCount) else notifyItemInserted(itemCount - 1)
                    }
                    else if (newHasFooter && oldState != state) {

                        notifyItemChanged(itemCount - 1)
                    }
                }
            }
        }
    }
}
