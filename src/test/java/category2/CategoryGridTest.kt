package category2

import android.graphics.Rect
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.listing.LoadState
import app.media.StandInWiring.await
import mainread.ReadTabTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.R

@RunWith(RobolectricTestRunner::class)
class CategoryGridTest {

    @Test
    fun theHeaderIsSpacedOnEverySideAndArticlesShareTheGapsBetweenColumns() {
        val host = Robolectric.buildActivity(ReadTabTest.HostActivity::class.java).setup().get()
        val page = CategoryFragment().apply { arguments = bundleOf(CategoryFragment.CATEGORY_ID_ARG to 2L) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.viewModel.initDateState.await { it?.status == LoadState.SUCCESS }
        shadowOf(Looper.getMainLooper()).idle()

        val rows = page.viewBinding.rvCategoryItems
        val spacing = page.resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
        fun offsets(position: Int) = Rect().also {
            val row = rows.findViewHolderForAdapterPosition(position)!!.itemView
            rows.getItemDecorationAt(0).getItemOffsets(it, row, rows, RecyclerView.State())
        }
        assertEquals(Rect(spacing, spacing, spacing, spacing), offsets(0))
        assertEquals(Rect(spacing, 0, spacing / 2, spacing), offsets(2))
        assertEquals(Rect(spacing / 2, 0, spacing, spacing), offsets(3))
    }
}
