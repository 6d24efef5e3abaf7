/*
 * Backs a RecyclerView with a mutable item list. The adapter owns the items and the click
 * callback. Each BaseViewHolder subclass renders one item and can free resources in recycle when
 * its view is recycled.
 */
package ui.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import holder.FixedItem

abstract class BaseListAdapter<T> : RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<T>>() {

    val items = mutableListOf<T>()

    var onItemClick: ((T) -> Unit)? = null

    final override fun getItemCount(): Int = items.size

    final override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = items[position]
        holder.bindItem(item)
        // Fixed items get no click listener
        if (holder !is FixedItem) {
            // The listener captures the item from this bind, so clicks report that item until the
            // row is rebound. onItemClick is read at click time and may be null.
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

    final override fun onViewRecycled(holder: BaseViewHolder<T>) {
        holder.recycle()
    }

    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

        protected val context: Context
            get() = itemView.context

        open fun recycle() {}

        abstract fun bindItem(item: T)

        fun bind(item: T) = bindItem(item)
    }
}
