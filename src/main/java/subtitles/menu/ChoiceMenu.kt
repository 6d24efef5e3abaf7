/*
 * Builds the generic settings page and the checked-list adapter that the quality and speed pages
 * reuse. A ChoiceMenu pairs its title and parent page with an adapter. The ChoiceAdapter draws
 * every item as a row, checks the row that isChosen picks and, on a tap, calls choose with the
 * row's current item. Subclasses supply only label, isChosen and choose, and fill items before the
 * list is shown.
 */
package subtitles.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import menu.AudioFormatViewHolder
import pl.zalsavan.info.R
import playerbinding.AudioFormatItemBinding
import recycler.SimpleListAdapter

/**
 * A settings page that lists choices; binding is its adapter too.
 */
abstract class ChoiceMenu<A : RecyclerView.Adapter<out RecyclerView.ViewHolder>>(
    private val parent: SettingsMenu,
    override val name: String,
    val adapter: A,
) : SettingsMenu {
    /**
     * The same object as adapter, under a second name.
     */
    val binding get() = adapter

    override fun parentMenu() = parent

    override fun adapter() = adapter
}

/**
 * Rows of choices with a check mark on the chosen one; a tap chooses the row's item.
 */
abstract class ChoiceAdapter<T> : SimpleListAdapter<T>() {
    /**
     * The row's text; null leaves the title empty.
     */
    abstract fun label(item: T): String?

    abstract fun isChosen(item: T): Boolean

    /**
     * Called on a tap; moving the check mark is left to the subclass.
     */
    abstract fun choose(item: T)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = AudioFormatViewHolder(AudioFormatItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        // The checked icon is set once per holder; binding only shows or hides it.
        holder.check.setImageDrawable(AppCompatResources.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked))
        holder.itemView.setOnClickListener {
            // Read at tap time rather than captured at creation, because the holder is reused for
            // other positions; while a row is being removed or is not laid out this is
            // NO_POSITION, and the tap is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) choose(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AudioFormatViewHolder
        val item = items[position]
        // Computed once per bind, so the check mark and the selected state always agree.
        val isChosen = isChosen(item)
        holder.title.text = label(item)
        // INVISIBLE keeps the icon's space, so titles line up whether or not their row is chosen.
        holder.check.visibility = if (isChosen) View.VISIBLE else View.INVISIBLE
        // The selected state lets state-list backgrounds mark the chosen row.
        holder.root.isSelected = isChosen
    }
}
