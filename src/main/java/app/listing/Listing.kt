package app.listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * What a paged list screen observes and calls: the pages, the state of the later pages and of the
 * first one, a refresh that starts over and a retry of the last failed load.
 */
open class Listing(
    val pagedList: LiveData<PagedList<MediaElement>>,
    val networkState: LiveData<out ListingState?>,
    val initialState: LiveData<out ListingState?>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
