/*
 * Describes one settings page, so the panel can show its title and list and walk back through the
 * parent pages.
 */
package subtitles.menu

import androidx.recyclerview.widget.RecyclerView

/**
 * A page of the player's settings panel: its title, the page that back leads to and the list
 * that it shows.
 */
interface SettingsMenu {
    val name: String

    /**
     * Null marks the top page, where back has nowhere to go.
     */
    fun parentMenu(): SettingsMenu?

    fun adapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>
}
