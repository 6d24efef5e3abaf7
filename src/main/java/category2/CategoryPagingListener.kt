package category2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grid.BaseGridItemDecoration

/**
 * Applies BaseGridItemDecoration spacing with the given layout manager and column count.
 */
class CategoryPagingListener(
    manager: GridLayoutManager,
    columns: Int,
    spacing: Int,
    private val fragment: CategoryFragment
) : BaseGridItemDecoration(manager, columns, spacing) {

    override fun computeOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
        position: Int, spanIndex: Int, spanSize: Int, spanGroup: Int
    ) {
        // items of view type 1 get the same spacing on every side
        if (fragment.itemsAdapter.getItemViewType(position) == 1) {
            outRect.set(spacing, spacing, spacing, spacing)
        } else {
            super.computeOffsets(outRect, view, parent, state, position, spanIndex, spanSize, spanGroup)
        }
    }
}
