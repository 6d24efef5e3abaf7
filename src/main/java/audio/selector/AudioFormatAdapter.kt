/*
 * Lists audio tracks in a settings menu and puts a check icon on the one equal to selectedFormat.
 * Each row gets an AudioFormatClickListener when it is created. That listener reads the row's
 * position only when the row is clicked.
 */
package audio.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import audio.AudioFormat
import androidx.appcompat.content.res.AppCompatResources
import menu.AudioFormatViewHolder
import playback.PlayerProvider
import pl.zalsavan.info.R
import playerbinding.AudioFormatItemBinding
import recycler.SimpleListAdapter

class AudioFormatAdapter : SimpleListAdapter<AudioFormat>() {
    var playerProvider: PlayerProvider? = null
    /**
     * Compared with == against each item during binding. Nothing in this adapter assigns it, so
     * the check mark follows whatever value a caller stores here.
     */
    var selectedFormat: AudioFormat? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AudioFormatViewHolder
        val format = items[position]
        holder.title.text = format.format.label
        val isSelected = selectedFormat == format
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between selected and unselected rows.
        holder.check.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.root.isSelected = isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = AudioFormatViewHolder(
            AudioFormatItemBinding.inflate(inflater, parent)
        )
        val onClickListener = AudioFormatClickListener(
            adapter = this,
            holder = holder
        )
        holder.itemView.setOnClickListener(onClickListener)
        // The check drawable is set once per holder here, not on every bind. Binding only toggles
        // its visibility.
        val check = AppCompatResources.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked)
        holder.check.setImageDrawable(check)
        return holder
    }
}
