/*
 * Does one of two jobs, chosen by type, and casts host to match. With 0 it keeps the video
 * adapter's footer row in step with the network state; otherwise it sends the splash screen to the
 * main screen or to consents depending on whether consent is granted.
 */
package app.live

import androidx.lifecycle.Observer
import app.listing.ListingState
import base.LoggingFragment
import splash.SplashFragment
import splash.SplashViewModel

class NavigationObserver(private val host: LoggingFragment, private val type: Int): Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (type) {

            0 -> {

                val fragment = host as LiveTransmissionFragment

                with(fragment.adapter) {

                    val listingState = value as ListingState?

                    val oldState = footerState

                    // Whether the footer shows before and after the state swap decides which
                    // notification is sent.
                    val oldHasFooter = hasFooter()

                    footerState = listingState

                    val newHasFooter = hasFooter()

                    if (oldHasFooter != newHasFooter) {

                        // The footer is the last row. E.g. 10 videos: adding the footer makes
                        // itemCount 11, so it is inserted at 10; after removal itemCount is
                        // already 10, which is the old footer position.
                        if (oldHasFooter) notifyItemRemoved(itemCount) else notifyItemInserted(itemCount - 1)
                    }
                    else if (newHasFooter && oldState != listingState) {

                        notifyItemChanged(itemCount - 1)
                    }
                }
            }

            else -> {

                val fragment = host as SplashFragment

                when ((value as SplashViewModel.State).granted) {

                    // A denied state opens the consents with all three flags false.
                    true -> fragment.navigator.openMainScreen()

                    false -> fragment.navigator.openConsents(isFirstUse = false, shouldShowRevokeButton = false, addToBackStack = false)
                }
            }
        }
    }
}
