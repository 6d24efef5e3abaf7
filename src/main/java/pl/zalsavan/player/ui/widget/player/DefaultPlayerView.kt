/*
 * A PlayerView that, when inflated, finds its main-controls, settings and error sub-layouts, wraps
 * them in helper objects and sets their click listeners. It also restyles the buffering spinner.
 * The layout must contain those ids. The subtitle helper follows the view's attach and detach, and
 * setLoading decides the spinner's visibility from the attached player's state.
 */
package pl.zalsavan.player.ui.widget.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.player.ui.PlayerAccessibilityDelegate
import app.player.ui.PlayerControlClickListener
import app.player.ui.SubtitleViewHelper
import pl.zalsavan.info.R
import app.error.ErrorView
import app.timeline.TimelineStyleBinder
import app.player.ui.PlayerClickListener
import binding.ErrorViews
import controls.MainControlsViews
import views.SettingsViews
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import player.PlayerHolder
import player2.TimeStyle
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import settings.SettingsListSetup

class DefaultPlayerView(context: Context, attrs: AttributeSet) :
    PlayerView(context, attrs, R.attr.tvp_player_default_playerview_style) {

    /**
     * Property initializers run before init in declaration order. With a non-null type, a layout
     * without exo_buffering fails while the view is being constructed.
     */
    val progressBar: ProgressBar = findViewById(R.id.exo_buffering)
    /**
     * Nullable, so layouts without this message view are accepted.
     */
    val chromecastMessage: TextView? = findViewById(R.id.tvChromecastMessage)
    private val subtitleHelper: SubtitleViewHelper
    val mainControlsLayer: TimelineStyleBinder
    val settingsLayer: SettingsListSetup
    val layerController: PlayerHolder
    val errorLayer: ErrorView

    init {
        // Initialize standard controls
        val controlsView = findViewById<View>(R.id.default_controls_layer_root)
        val mainControls = MainControlsViews.bind(controlsView.findViewById(R.id.tvp_player_layer_controls_default))
        val settingsControls = SettingsViews.bind(controlsView.findViewById(R.id.tvp_player_layer_controls_settings))
        val errorControls = ErrorViews.bind(findViewById(R.id.error_root))

        // Wraps PlayerView's own subtitleView, which the attach and detach overrides below keep in
        // step.
        subtitleHelper = SubtitleViewHelper(subtitleView)

        mainControlsLayer = TimelineStyleBinder(mainControls)
        settingsLayer = SettingsListSetup(settingsControls)
        // Needs both layers, so it must be created after them.
        layerController = PlayerHolder(this, mainControlsLayer, settingsLayer)

        errorLayer = ErrorView(errorControls)

        val settingsClick = PlayerClickListener(this, 2)
        val closeSettingsClick = PlayerControlClickListener(this)
        val liveEdgeClick = PlayerClickListener(this, 1)

        // Puts the white CircularProgressDrawable over a round background in place of the default
        // indeterminate drawable. Its stroke width comes from a dimension resource.
        progressBar.background = ContextCompat.getDrawable(context, R.drawable.tvp_player_circular_btn_background)
        val progressDrawable = CircularProgressDrawable(context)
        progressDrawable.setColorSchemeColors(Color.WHITE)
        progressDrawable.strokeWidth = context.resources.getDimension(R.dimen.tvp_player_progress_width)
        progressBar.indeterminateDrawable = progressDrawable
        // Replaces the view's accessibility delegate with one that is given this view.
        ViewCompat.setAccessibilityDelegate(this, PlayerAccessibilityDelegate(this))

        mainControls.playerOptions.setOnClickListener(settingsClick)
        mainControls.liveLabelContainer.setOnClickListener(liveEdgeClick)
        settingsControls.menuClose.setOnClickListener(closeSettingsClick)
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            val player = player
            // With a player present, the spinner is shown only while it is idle. With no player
            // it is always shown.
            if (player != null && player.playbackState != Player.STATE_IDLE) {
                return
            }
            progressBar.visibility = View.VISIBLE
        } else {
            // Hiding ignores the player's state.
            progressBar.visibility = View.GONE
        }
    }

    fun setTimeLineStyle(timelineStyle: TimeStyle) {
        // Passes the style to the main-controls binder created in init.
        mainControlsLayer.applyStyle(timelineStyle)
    }

    override fun onDetachedFromWindow() {
        // super runs first in both lifecycle overrides, and the helper's detach and attach calls
        // pair with each other.
        super.onDetachedFromWindow()
        subtitleHelper.onDetachFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subtitleHelper.onAttachToWindow()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
