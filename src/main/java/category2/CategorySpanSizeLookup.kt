package category2

import androidx.recyclerview.widget.GridLayoutManager

class CategorySpanSizeLookup(
    private val category: CategoryFragment,
    private val columns: Int
) : GridLayoutManager.SpanSizeLookup() {

    // Only the first two positions may span the whole row, and only for item view types 1 and 2.
    override fun getSpanSize(position: Int): Int =
        if (position == 0 || position == 1) {
            // With columns = 3, a type-1 or type-2 item at position 0 or 1 spans 3 cells. Every
            // other item spans 1.
            when(category.itemsAdapter.getItemViewType(position)) {
                1, 2 -> columns
                else -> 1
            }
        } else {
            1
        }

}
