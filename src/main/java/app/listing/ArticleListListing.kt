/*
 * Adds a category header stream to Listing and hands the paged list, both state streams and the
 * refresh and retry actions to it unchanged.
 */
package app.listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

class ArticleListListing(
    val header: LiveData<CategoryHeader>,
    pagedList: LiveData<PagedList<MediaElement>>,
    networkState: LiveData<ListingState>,
    initialState: LiveData<ListingState>,
    refresh: () -> Unit,
    retry: () -> Unit
) : Listing(pagedList, networkState, initialState, refresh, retry)
