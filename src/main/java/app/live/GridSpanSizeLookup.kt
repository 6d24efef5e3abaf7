/*
 * Sets how many grid columns each item spans, using the fragment adapter's view types.
 */
package app.live

import androidx.recyclerview.widget.GridLayoutManager

class GridSpanSizeLookup(
        private val fragment: LiveTransmissionFragment,
        private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Items of view type 2 take the whole row
        return when (fragment.adapter.getItemViewType(position)) {
            // Example: with spanCount 3, a type-2 item takes 3 spans and every other item takes 1.
            2 -> spanCount
            else -> 1
        }
    }
}
