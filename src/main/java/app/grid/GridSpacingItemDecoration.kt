/*
 * Sets grid cell offsets, choosing for each item by the view type that the fragment's adapter
 * reports for its position. Type 1 gets an equal inset on all four sides from the
 * CategoryItemDecoration spacing. Other types get span-based spacing.
 */
package app.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import category2.CategoryItemDecoration

open class GridSpacingItemDecoration(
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
        val spanGroup = spanSizeLookup.getSpanGroupIndex(position, spanCount)
        // Throws ClassCastException unless the concrete subclass also implements
        // CategoryItemDecoration.
        val decoration = this as CategoryItemDecoration

        // items of view type 1 get the same spacing on every side
        if (decoration.fragment.itemsAdapter.getItemViewType(position) == 1) {
            val spacingOverride = decoration.spacing
            outRect.left = spacingOverride
            outRect.right = spacingOverride
            outRect.bottom = spacingOverride
            outRect.top = spacingOverride
        } else {
            // spacing between each cell
            outRect.left = if (spanIndex == 0) spacing else spacing / 2
            // A cell that spans the whole row, with spanIndex 0 and spanSize equal to spanCount,
            // gets full spacing on both sides.
            outRect.right = if (spanIndex + spanSize == spanCount) spacing else spacing / 2
            if (spanGroup == 0) { // if it's the first row
                // Here the first row gets a top gap equal to spacing, so the top margin matches
                // the outer side margins. Later rows keep the zero top that the super call leaves.
                outRect.top = spacing
            }
            outRect.bottom = spacing // bottom for every row

        }
    }
}
