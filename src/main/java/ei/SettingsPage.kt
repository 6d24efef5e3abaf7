/*
 * Bridges SettingsMenu to properties: parentMenu() and adapter() return parent and adapter, so
 * implementers declare only those two properties.
 */
package ei

import androidx.recyclerview.widget.RecyclerView
import subtitles.menu.SettingsMenu

/**
 * A settings page that names its parent page (the root page has none) and holds its adapter.
 */
interface SettingsPage : SettingsMenu {
    val parent: SettingsPage?
    val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>

    override fun parentMenu(): SettingsMenu? = parent

    override fun adapter() = adapter
}
