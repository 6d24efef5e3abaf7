package app.listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * Adds the header stream to the shared listing state. All other arguments pass straight to the
 * superclass.
 */
class ArticleListListing(
    val refreshState: LiveData<CategoryHeader>,
    pagedList: LiveData<PagedList<MediaElement>>,
    state: LiveData<ListingState>,
    networkState: LiveData<ListingState>,
    switchAction: () -> Unit,
    retry: () -> Unit
) : Listing(pagedList, state, networkState, switchAction, retry)
