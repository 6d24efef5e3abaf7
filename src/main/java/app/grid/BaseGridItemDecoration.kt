/*
 * Sets spacing offsets for the cells of a GridLayoutManager grid. The final getItemOffsets gathers
 * each child's adapter position, span index, span size and row, then hands them all to
 * computeOffsets, which subclasses may override.
 */
package app.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class BaseGridItemDecoration(
    gridLayoutManager: GridLayoutManager,
    val spanCount: Int,
    val spacing: Int
) : RecyclerView.ItemDecoration() {

    val spanSizeLookup = gridLayoutManager.spanSizeLookup


    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view)
        val spanIndex = layoutParams.spanIndex
        val spanSize = layoutParams.spanSize
        // Row number: with spanCount 3 and every span size 1, position 4 is in group 1.
        val spanGroup = spanSizeLookup.getSpanGroupIndex(position, spanCount)

        computeOffsets(
            outRect,
            view,
            parent,
            state,
            position,
            spanIndex,
            spanSize,
            spanGroup
        )
    }

    open fun computeOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int,
        spanIndex: Int,
        spanSize: Int,
        spanGroup: Int
    ) {
        // spacing between each cell
        outRect.left = if (spanIndex == 0) spacing else spacing / 2
        // Cells on the grid's sides get full spacing and inner edges get half, so two neighbours
        // add up to spacing. With spanCount 3 and spacing 16, spans 0, 1 and 2 get left 16, 8, 8
        // and right 8, 8, 16.
        outRect.right = if (spanIndex + spanSize == spanCount) spacing else spacing / 2
        if (spanGroup == 0) { // if it's the first row
            outRect.top = 0
        }
        outRect.bottom = spacing // bottom for every row
    }
}
