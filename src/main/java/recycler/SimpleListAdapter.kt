/*
 * Base adapter that keeps its items in a public mutable list from which subclasses draw their
 * rows.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over items of one type; bindItems appends.
 */
abstract class SimpleListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<T>()

    fun bindItems(list: List<T>) {
        // start is the old size, so with 3 items and a list of 2, positions 3 and 4 are reported
        // as inserted; an empty list inserts nothing.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
