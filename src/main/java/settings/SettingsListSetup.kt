/*
 * Creates the settings controller for the given views and styles its list with a divider, a
 * vertical linear layout, a fixed size and no nested scrolling.
 */
package settings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.resources.PlayerDrawables
import views.SettingsViews

class SettingsListSetup(val binding: SettingsViews) {

    val controller: SettingsController

    init {
        val context = binding.root.context
        // The controller is built before the layout manager is set, so its first showMenu attaches
        // an adapter to a list that has no layout manager yet.
        controller = SettingsController(context, binding)
        binding.recyclerView.apply {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(context.resources.getDrawable(PlayerDrawables.tvp_player_default_light_divider, null)!!)
                },
            )
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
    }
}
