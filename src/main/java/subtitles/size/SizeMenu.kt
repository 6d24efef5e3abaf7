package subtitles.size

import formatting.FontScaleFormat.DECIMAL_FONT_SCALE_FORMAT
import subtitles.menu.ChoiceAdapter
import subtitles.menu.ChoiceMenu
import subtitles.menu.SettingsMenu
import th.ValueListener

/**
 * The playback speed page ("Prędkość odtwarzania").
 */
class SizeMenu(parent: SettingsMenu) : ChoiceMenu<SpeedAdapter>(parent, "Prędkość odtwarzania", SpeedAdapter())

/**
 * The speeds on offer; fontScale is the current speed (null: normal speed) and a tap hands the
 * chosen one to volumeChangeListener.
 */
class SpeedAdapter : ChoiceAdapter<Float>() {
    var fontScale: Float? = null
    var volumeChangeListener: ValueListener<Any>? = null

    init {
        items.addAll(listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f))
    }

    override fun label(item: Float): String = DECIMAL_FONT_SCALE_FORMAT.format(item)

    override fun isChosen(item: Float) = item == (fontScale ?: 1f)

    override fun choose(item: Float) {
        volumeChangeListener?.onValueChanged(item)
    }
}
