/*
 * Copies the binding's title, check mark and root views into fields for an audio-format row.
 */
package menu

import androidx.recyclerview.widget.RecyclerView
import playerbinding.AudioFormatItemBinding

class AudioFormatViewHolder(binding: AudioFormatItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val title = binding.title
    val check = binding.check
    val root = binding.root
}
