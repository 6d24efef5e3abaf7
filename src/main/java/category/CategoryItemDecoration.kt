/*
 * Sets the grid spacing for each row from the adapter's view type, and falls back to the base grid
 * spacing for ordinary items.
 */
package category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grid.BaseGridItemDecoration

class CategoryItemDecoration(
    manager: GridLayoutManager,
    spanCount: Int,
    spacing: Int,
    private val fragment: CategoryFragment
) : BaseGridItemDecoration(
    manager,
    spanCount,
    spacing
) {
    override fun computeOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State, position: Int, spanIndex: Int, spanSize: Int, spanGroup: Int
    ) {
        // View type 2 gets only bottom spacing, with no side insets. Type 1 gets spacing on all
        // four sides. These are the types that CategorySpanSizeLookup stretches across every span
        // at positions 0 and 1.
        when (fragment.itemsAdapter.getItemViewType(position)) {
            2 -> {
                outRect.bottom = spacing
            }
            1 -> {
                outRect.left = spacing
                outRect.right = spacing
                outRect.bottom = spacing
                outRect.top = spacing
            }
            else -> {
                super.computeOffsets(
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
        }
    }
}
