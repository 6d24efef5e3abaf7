/*
 * Maps the video grid's listing load state onto the centre progress bar, the retry group and the
 * swipe-refresh indicator.
 */
package app.live

import android.view.View
import androidx.lifecycle.Observer
import app.listing.ListingState
import app.listing.LoadState

class LoadStateObserver(private val fragment: LiveTransmissionFragment): Observer<Any?> {

    override fun onChanged(value: Any?) {

        // Any value that is not a ListingState, including null, throws here.
        val state = value as ListingState

        with (fragment.viewBinding) {

            when(state.status) {

                LoadState.LOADING -> {

                    includeRetry.retryGroup.visibility = View.GONE
                    // A swipe refresh already shows its own indicator, so the centre progress bar
                    // stays hidden.
                    if (!swipeRefresher.isRefreshing) includeRetry.progress.visibility = View.VISIBLE
                }

                LoadState.SUCCESS -> {

                    includeRetry.retryGroup.visibility = View.GONE
                    includeRetry.progress.visibility = View.GONE
                    // Both finished states stop the swipe indicator.
                    swipeRefresher.isRefreshing = false
                }

                LoadState.FAILED -> {

                    includeRetry.retryGroup.visibility = View.VISIBLE
                    includeRetry.progress.visibility = View.GONE
                    swipeRefresher.isRefreshing = false
                }
            }
        }
    }
}
