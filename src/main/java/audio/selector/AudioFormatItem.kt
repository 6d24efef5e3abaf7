/*
 * Settings submenu that shows audio tracks through its own AudioFormatAdapter and reports provider
 * as its parent menu.
 */
package audio.selector

import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsCategory
import subtitles.menu.SettingsMenu

class AudioFormatItem(
    private val provider: SettingsCategory
) : SettingsMenu {

    val adapter = AudioFormatAdapter()
    /**
     * Another name for adapter. Both return the same instance.
     */
    val binding get() = adapter

    override fun parentMenu(): SettingsMenu = provider

    override fun adapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> = adapter

    override val name: String
        get() = "Ścieżka dźwiękowa"
}
