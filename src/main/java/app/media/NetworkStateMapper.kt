/*
 * A function object for switchMap over the current data source. It returns that source's own
 * networkState LiveData.
 */
package app.media

import androidx.lifecycle.LiveData
import app.home.paging.MediaPageDataSource
import app.listing.ListingState

/**
 * The state of the later pages of the current video source.
 */
class NetworkStateMapper : (MediaPageDataSource) -> LiveData<ListingState?> {
    override fun invoke(source: MediaPageDataSource): LiveData<ListingState?> = source.networkState
}
