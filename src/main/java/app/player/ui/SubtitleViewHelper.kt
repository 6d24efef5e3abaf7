/*
 * Keeps a SubtitleView's caption styling in step with the system captioning settings. The
 * CaptioningManager is looked up once from the view's context. Its listener re-applies the style
 * when captions are turned on or off, when the font scale changes and when the user style changes.
 * onAttachToWindow and onDetachFromWindow are meant to be called in pairs, so the listener is
 * registered only while attached.
 */
package app.player.ui

import android.util.Log
import android.view.accessibility.CaptioningManager
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import java.util.Locale

class SubtitleViewHelper(val subtitleView: SubtitleView?) {
    /**
     * Null when there is no subtitle view, and every call on it uses ?., so the listener is then
     * never registered.
     */
    val captioningManager = subtitleView?.context?.let { ContextCompat.getSystemService(it, CaptioningManager::class.java) }
    val captioningListener = object : CaptioningManager.CaptioningChangeListener() {
        override fun onEnabledChanged(enabled: Boolean) {
            super.onEnabledChanged(enabled)
            Log.d("SubtitleViewHelper", "onEnabledChanged")
            applyCaptionStyle()
        }

        override fun onFontScaleChanged(fontScale: Float) {
            super.onFontScaleChanged(fontScale)
            Log.d("SubtitleViewHelper", "onFontScaleChanged")
            applyCaptionStyle()
        }

        override fun onLocaleChanged(locale: Locale?) {
            super.onLocaleChanged(locale)
            // Locale changes are only logged, and the style is not re-applied.
            Log.d("SubtitleViewHelper", "onLocaleChanged")
        }

        override fun onUserStyleChanged(userStyle: CaptioningManager.CaptionStyle) {
            super.onUserStyleChanged(userStyle)
            Log.d("SubtitleViewHelper", "onUserStyleChanged")
            applyCaptionStyle()
        }
    }

    /**
     * The listener follows the view: registered with the style applied on attach, removed on
     * detach.
     */
    fun onAttachToWindow() {
        captioningManager?.addCaptioningChangeListener(captioningListener)
        // Applies the style at once, because settings may have changed while no listener was
        // registered.
        applyCaptionStyle()
    }

    fun onDetachFromWindow() {
        captioningManager?.removeCaptioningChangeListener(captioningListener)
    }

    fun applyCaptionStyle() {
        Log.d("SubtitleViewHelper", "setupSubtitleView")
        subtitleView?.apply {
            // A missing manager reads as disabled. When captions are enabled, the system user
            // style and text size are used and the stream's embedded styles are ignored. When
            // disabled, the DEFAULT style is set, and embedded styles and font sizes from the
            // stream are honoured.
            if (captioningManager?.isEnabled == true) {
                setApplyEmbeddedStyles(false)
                setUserDefaultStyle()
                setUserDefaultTextSize()
            } else {
                //set default style
                setStyle(CaptionStyleCompat.DEFAULT)
                setApplyEmbeddedStyles(true)
                setApplyEmbeddedFontSizes(true)
            }
        }
    }
}
