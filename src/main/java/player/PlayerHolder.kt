package player

import app.timeline.TimelineStyleBinder
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import settings.SettingsListSetup

/**
 * Keeps the player view, its main controls layer and its settings layer together.
 */
class PlayerHolder(
    val playerView: DefaultPlayerView,
    val mainControlsLayer: TimelineStyleBinder,
    val settingsLayer: SettingsListSetup
)
