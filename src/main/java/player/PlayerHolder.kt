package player

import app.timeline.TimelineStyleBinder
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import settings.SettingsListSetup

/**
 * Keeps the player view, its controller and its settings model together.
 */
class PlayerHolder(
    val playerView: DefaultPlayerView,
    val playerController: TimelineStyleBinder,
    val playerModel: SettingsListSetup
)
