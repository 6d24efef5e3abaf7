/*
 * Checks the view types ArticleListAdapter reports per position as a header and a load state are
 * set on it. The data is a PagedList filled synchronously from an in-memory source.
 */
package category

import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.RecyclerView
import app.articles.list.ArticleListAdapter
import app.listing.ListingState
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * The rows of the standard category list: an optional header (1), the promoted card (2), regular
 * cards (3) and a footer (4) while a page loads (the home list's are in mainread.ReadTabTest).
 */
@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {
    private val header = CategoryHeader(null, null, "#000000", "Wyniki", null, null)

    /**
     * Items get ids 1..count. loadInitial delivers all of them at position 0 with the full total,
     * and loadRange adds nothing. Both executors run inline, so the list is complete when build()
     * returns, without a looper.
     */
    private fun pages(count: Int): PagedList<MediaElement> {
        val items = (1..count).map { MediaElement(it.toLong(), "Artykuł $it", null, 0L, null, null, false, null, null) }
        val source = object : PositionalDataSource<MediaElement>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<MediaElement>) =
                callback.onResult(items, 0, items.size)

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<MediaElement>) =
                callback.onResult(emptyList())
        }
        return PagedList.Builder(source, 10).setNotifyExecutor { it.run() }.setFetchExecutor { it.run() }.build()
    }

    /**
     * One view type per adapter position, in order.
     */
    private fun RecyclerView.Adapter<*>.rows() = (0 until itemCount).map { getItemViewType(it) }

    @Test
    fun theStandardCategoryListShowsHeaderEveryItemAndFooter() {
        val adapter = ArticleListAdapter(Glide.with(RuntimeEnvironment.getApplication())) {}
        adapter.submitList(pages(3))
        // With three items, the first is the promoted card and the rest are regular. Adding the
        // header and LOADING grows the rows to five; SUCCESS drops only the footer.
        assertEquals(listOf(2, 3, 3), adapter.rows())
        adapter.header = header
        adapter.loadState = ListingState.LOADING
        assertEquals(listOf(1, 2, 3, 3, 4), adapter.rows())
        adapter.loadState = ListingState.SUCCESS
        assertEquals(listOf(1, 2, 3, 3), adapter.rows())
    }
}
