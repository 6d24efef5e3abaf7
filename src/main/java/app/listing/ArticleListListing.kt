package app.listing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.google.android.gms.internal.ads.xw

import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * Adds the header stream to the shared listing state. All other arguments pass straight to the
 * superclass.
 */
class ArticleListListing(
    val refreshState: MediatorLiveData<CategoryHeader>,
    pagedList: LiveData<w1.i<MediaElement>>,
    state: MediatorLiveData<ListingState>,
    networkState: MediatorLiveData<ListingState>,
    switchAction: () -> Unit,
    retry: () -> Unit
) : xw(pagedList, state, networkState, switchAction, retry)
