/*
 * Starts the app, finds the single CategoryFragment inside ReadFragment, and asks the category
 * list's first item decoration for the offsets it gives the header and the two cells of a grid
 * row.
 */
package category2

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.MainFragment
import mainread.ReadFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.info.R
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp

@RunWith(RobolectricTestRunner::class)
class CategoryGridTest {

    @Test
    fun theHeaderIsSpacedOnEverySideAndArticlesShareTheGapsBetweenColumns() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        val main = activity.screen() as MainFragment
        val read = main.childFragmentManager.findFragmentById(R.id.fragment_root) as ReadFragment
        val page = read.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()

        val rows = page.viewBinding.rvCategoryItems
        val spacing = page.resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
        // Needs a bound view holder at that position, so the position must already be laid out.
        fun offsets(position: Int) = Rect().also {
            val row = rows.findViewHolderForAdapterPosition(position)!!.itemView
            rows.getItemDecorationAt(0).getItemOffsets(it, row, rows, RecyclerView.State())
        }
        assertEquals(Rect(spacing, spacing, spacing, spacing), offsets(0))
        // Position 3 is not laid out at first; scrolling and letting the app run for a second
        // binds it.
        rows.scrollToPosition(3)
        runFor(1)
        // The left cell keeps the full outer gap and half the gap between columns, with no top
        // offset. With a spacing of 16 that is (16, 0, 8, 16); the right cell mirrors it as (8, 0,
        // 16, 16).
        assertEquals(Rect(spacing, 0, spacing / 2, spacing), offsets(2))
        assertEquals(Rect(spacing / 2, 0, spacing, spacing), offsets(3))
    }
}
