package category

import androidx.recyclerview.widget.GridLayoutManager

class CategorySpanSizeLookup(
    private val fragment: CategoryFragment,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // only the first two rows can take the full width
        if (position != 0 && position != 1) {
            return 1
        }
        // For example, with spanCount 3, a type 1 item at position 0 fills all three columns.
        return when (fragment.itemsAdapter.getItemViewType(position)) {
            1, 2 -> spanCount
            else -> 1
        }
    }
}
