/*
 * Shows a list of RichEpgItem rows. rebuild replaces the whole list and redraws every row. Each
 * bind writes the programme's formatted start time and its title, and shows the label in its own
 * colours when the item has one.
 */
package epg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import format.DateFormatter
import pl.zalsavan.info.R

/**
 * The programme guide strip of the Watch tab: start time, title and the "now" or "soon" label.
 */
class EpgAdapter : RecyclerView.Adapter<EpgAdapter.EpgViewHolder>() {

    val items = mutableListOf<RichEpgItem>()

    fun rebuild(list: List<RichEpgItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EpgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_epg, parent, false))

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        val item = items[position]
        holder.time.text = DateFormatter.formatDate(item.program.startTime)
        // A null title is shown as empty text.
        holder.title.text = item.program.title.orEmpty()
        // Visibility is set on every bind because a recycled holder may still show an earlier
        // row's label; a null label only hides the view and leaves its old text and colours in
        // place.
        holder.label.isVisible = item.label != null
        item.label?.let {
            holder.label.text = it.text
            holder.label.setBackgroundColor(it.color)
            holder.label.setTextColor(it.textColor)
        }
    }

    class EpgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tvEpgTime)
        val title: TextView = view.findViewById(R.id.tvEpgTitle)
        val label: TextView = view.findViewById(R.id.tvEpgLabel)
    }
}
