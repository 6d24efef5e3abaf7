package audio.selector

import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsCategory
import menu.SelectorItem

/**
 * Each item holds its own AudioFormatAdapter, and parent returns the category passed in at
 * construction.
 */
class AudioFormatItem(
    private val provider: SettingsCategory
) : SelectorItem {

    private val adapter = AudioFormatAdapter()

    override val parent: SelectorItem
        get() = provider

    override val listAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
        get() = adapter

    override fun getName(): String {
        return "Ścieżka dźwiękowa"
    }
}
