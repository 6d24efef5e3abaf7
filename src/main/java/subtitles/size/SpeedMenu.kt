/*
 * Offers six fixed playback speeds as a settings page. The check mark follows speed, and a tap
 * hands the tapped speed to speedListener without changing speed itself.
 */
package subtitles.size

import formatting.SpeedFormat.SPEED_FORMAT
import subtitles.menu.ChoiceAdapter
import subtitles.menu.ChoiceMenu
import subtitles.menu.SettingsMenu
import th.ValueListener

/**
 * The playback speed page ("Prędkość odtwarzania").
 */
class SpeedMenu(parent: SettingsMenu) : ChoiceMenu<SpeedAdapter>(parent, "Prędkość odtwarzania", SpeedAdapter())

/**
 * The speeds on offer; speed is the current speed (null: normal speed) and a tap hands the
 * chosen one to speedListener.
 */
class SpeedAdapter : ChoiceAdapter<Float>() {
    /**
     * Null counts as 1f, so the 1x row is checked until a speed is set.
     */
    var speed: Float? = null
    /**
     * Typed Any, though the value passed is always a Float; while it is null, taps do nothing.
     */
    var speedListener: ValueListener<Any>? = null

    init {
        // Filled at construction, so getItemCount is 6 before any call to bindItems.
        items.addAll(listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f))
    }

    override fun label(item: Float): String = SPEED_FORMAT.format(item)

    /**
     * Compares floats exactly: speed 1.25f checks the 1.25 row, and speed 1.1f checks none.
     */
    override fun isChosen(item: Float) = item == (speed ?: 1f)

    override fun choose(item: Float) {
        // The check mark moves only when speed is set and the rows are bound again.
        speedListener?.onValueChanged(item)
    }
}
