package subtitles.size

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import formatting.FontScaleFormat.DECIMAL_FONT_SCALE_FORMAT
import menu.AudioFormatViewHolder
import pl.zalsavan.info.R
import playerbinding.AudioFormatItemBinding
import recycler.SimpleListAdapter
import subtitles.menu.SettingsMenu
import th.ValueListener

/**
 * The playback speed page ("Prędkość odtwarzania").
 */
class SizeMenu(private val parent: SettingsMenu) : SettingsMenu {
    val adapter = SpeedAdapter()
    val binding get() = adapter

    override val name = "Prędkość odtwarzania"

    override fun parentMenu() = parent

    override fun adapter() = adapter
}

/**
 * The speeds on offer; fontScale is the current speed (null: normal speed) and a tap hands the
 * chosen one to volumeChangeListener.
 */
class SpeedAdapter : SimpleListAdapter<Float>() {
    var fontScale: Float? = null
    var volumeChangeListener: ValueListener<Any>? = null

    init {
        items.addAll(listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f))
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = AudioFormatViewHolder(AudioFormatItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        holder.check.setImageDrawable(AppCompatResources.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) volumeChangeListener?.onValueChanged(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AudioFormatViewHolder
        val speed = items[position]
        val isSelected = speed == (fontScale ?: 1f)
        holder.title.text = DECIMAL_FONT_SCALE_FORMAT.format(speed)
        holder.check.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.root.isSelected = isSelected
    }
}
