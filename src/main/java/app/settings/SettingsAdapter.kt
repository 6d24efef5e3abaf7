/*
 * Shows four player settings options in a settings list: quality, audio track, playback speed and
 * subtitle style. Each row is bound to its option's title and current value, and every row gets
 * the same menu-next icon. Ids serve both as stable item ids and as the sort key.
 */
package app.settings

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import ei.SettingsListAdapter
import ei.SettingsViewHolder
import app.resources.DrawableIds
import java.util.Comparator

class SettingsAdapter : SettingsListAdapter() {

    /**
     * Ids decide the sorted order. sortItems moves speed (1002) ahead of the audio track (1003),
     * unlike the insertion order in init.
     */
    val qualityItem = SettingsOption(1001L, "Jakość")
    val audioTrackItem = SettingsOption(1003L, "Ścieżka dźwiękowa")
    val speedItem = SettingsOption(1002L, "Prędkość odtwarzania")
    val subtitleStyleItem = SettingsOption(1004L, "Dostosuj napisy")

    init {
        setItems(listOf(qualityItem, audioTrackItem, speedItem, subtitleStyleItem))
    }

    override fun bindItem(item: Any, holder: SettingsViewHolder) {
        val settingsOption = item as SettingsOption
        holder.titleView.text = settingsOption.title
        holder.valueView.text = settingsOption.value
    }

    override fun bindIcon(context: Context, holder: SettingsViewHolder) {
        holder.iconView.setImageDrawable(AppCompatResources.getDrawable(context, DrawableIds.tvp_player_ic_menu_next))
    }

    /**
     * Items must be SettingsOption, or the cast throws.
     */
    override fun getItemId(position: Int): Long {
        return (items[position] as SettingsOption).id
    }

    fun sortItems() {
        // Lists of zero or one item are left untouched.
        if (items.size > 1) {
            items.sortWith(ItemIdComparator())
        }
    }

    class ItemIdComparator : Comparator<Any> {
        override fun compare(lhs: Any, rhs: Any): Int {
            // Compares by id only, so options with equal ids sort as equal.
            return compareValues((lhs as SettingsOption).id, (rhs as SettingsOption).id)
        }
    }
}
