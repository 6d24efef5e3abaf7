/*
 * A function object for switchMap that returns the current source's initialState LiveData. Its
 * result type is non-null.
 */
package app.media

import androidx.lifecycle.LiveData
import app.home.paging.MediaPageDataSource
import app.listing.ListingState

/**
 * The state of the first page of the current video source.
 */
class RefreshStateMapper : (MediaPageDataSource) -> LiveData<ListingState> {
    override fun invoke(source: MediaPageDataSource): LiveData<ListingState> = source.initialState
}
