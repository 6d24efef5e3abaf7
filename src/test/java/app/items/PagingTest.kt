/*
 * Exercises the paging data sources straight against mediaApi. The two callbacks record each
 * delivered page in pages, as its element list paired with the key for the next load. Each step
 * waits on the source's LiveData before the next load starts. The first case pages a category
 * until an empty page ends it. The second fails the first page of videos by hand and then retries
 * it.
 */
package app.items

import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import app.home.paging.InitialLoadCallback
import app.home.paging.MediaPageDataSource
import app.listing.ListingState
import app.listing.LoadState
import app.media.StandInWiring.await
import app.media.StandInWiring.mediaApi
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.info.data.pojo.CategoryTarget
import pl.zalsavan.info.data.pojo.MediaElement

@RunWith(RobolectricTestRunner::class)
class PagingTest {
    /**
     * One entry per delivered page: its data and the key the next load would use, null when paging
     * ends.
     */
    private val pages = mutableListOf<Pair<List<MediaElement>, Int?>>()

    private val initial = object : LoadInitialCallback<Int, MediaElement>() {
        override fun onResult(data: List<MediaElement>, previousPageKey: Int?, nextPageKey: Int?) {
            pages += data to nextPageKey
        }

        // The positioned variant is routed to the plain one, so either form of result lands in
        // pages.
        override fun onResult(data: List<MediaElement>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) =
            onResult(data, previousPageKey, nextPageKey)
    }

    private val after = object : LoadCallback<Int, MediaElement>() {
        override fun onResult(data: List<MediaElement>, adjacentPageKey: Int?) {
            pages += data to adjacentPageKey
        }
    }

    @Test
    fun aCategoryIsPagedByPageAndLimitUntilAnEmptyPage() {
        val source = ItemsDataSource(mediaApi(), 20, 2)
        source.loadInitial(LoadInitialParams(20, false), initial)
        source.initialState.await { it == ListingState.SUCCESS }
        assertEquals(CategoryTarget.ELECTIONS, source.headerLiveData.value!!.targetType)
        for (key in listOf(2, 3)) {
            source.loadAfter(LoadParams(key, 20), after)
            // Each loadAfter adds one page, so waiting until pages holds key entries means the
            // page for that key has arrived: two entries after key 2, three after key 3.
            source.networkState.await { pages.size == key }
        }
        // The pages hold 20 and then 2 elements. A last, empty page comes with a null key, and no
        // further load is asked for.
        assertEquals(listOf(20 to 2, 2 to 3, 0 to null), pages.map { it.first.size to it.second })
        assertEquals(2021L, pages[1].first.first().id)
    }

    @Test
    fun aFailedFirstPageOfVideosCanBeRetried() {
        val api = mediaApi()
        val source = MediaPageDataSource(api, 20)
        // The failure is fed straight to InitialLoadCallback with a call object from the api, so
        // no request fails for real. The source records FAILED and sets a retryCallback.
        InitialLoadCallback(source, initial, LoadInitialParams(20, false)).onFailure(api.getVideos(1, 20), IOException())
        assertEquals(LoadState.FAILED, source.initialState.await { it != null }!!.status)
        source.retryCallback!!.invoke()
        source.initialState.await { it == ListingState.SUCCESS }
        // The retry loads the first page afresh: 20 elements, with 2 as the next key.
        assertEquals(listOf(20 to 2), pages.map { it.first.size to it.second })
    }
}
