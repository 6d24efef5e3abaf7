/*
 * Base RecyclerView adapter for settings rows. Subclasses fill each row's text through bindItem
 * and its icon through bindIcon, and onBindViewHolder calls them in that order on every bind. The
 * rows come from one list that setItems replaces as a whole and then redraws in full.
 */
package ei

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import pl.zalsavan.info.R

/**
 * Rows of a settings page (title, value, icon); a tap hands the row's item to itemClickListener.
 */
abstract class SettingsListAdapter : RecyclerView.Adapter<SettingsViewHolder>() {
    val items = mutableListOf<Any>()
    var itemClickListener: OnItemClickListener? = null

    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun bindItem(item: Any, holder: SettingsViewHolder)

    abstract fun bindIcon(context: Context, holder: SettingsViewHolder)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tvp_player_i_settings_item, parent, false)
        val holder = SettingsViewHolder(view)
        view.setOnClickListener {
            // The position is read at click time, not bind time, so a row that has moved since
            // binding reports its current item; NO_POSITION, as for a row pending removal, drops
            // the click.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        bindItem(items[position], holder)
        bindIcon(holder.itemView.context, holder)
    }
}
