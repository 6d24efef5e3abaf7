/*
 * Wraps the controls layer and its child views in one ViewBinding, so each view is looked up once
 * in bind instead of on every use.
 */
package controls

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.info.R

/**
 * Binds tvp_player_layer_controls_default, the player's controls layer.
 */
class MainControlsViews(
    private val rootView: ViewGroup,
    val group: View,
    val timelineButton: View,
    val regularTimeline: View,
    val liveTimeline: View,
    val liveLabelContainer: View,
    val firstButton: View,
    val secondButton: View,
    val actionButton: View,
    val playerOptions: View,
    val subtitlesButton: ImageView,
    val extraViewsContainer: ViewGroup,
) : ViewBinding {
    /**
     * Returns the ViewGroup that bind received.
     */
    override fun getRoot() = rootView

    companion object {
        /**
         * JvmStatic lets Java call bind as a static method; the root must be a ViewGroup or the
         * cast throws, and every id must exist, since a null lookup fails the non-null constructor
         * parameters.
         */
        @JvmStatic
        fun bind(view: View) = MainControlsViews(
            view as ViewGroup,
            view.findViewById(R.id.group),
            view.findViewById(R.id.timelineButton),
            view.findViewById(R.id.regularTimeline),
            view.findViewById(R.id.liveTimeline),
            view.findViewById(R.id.liveLabelContainer),
            view.findViewById(R.id.firstButton),
            view.findViewById(R.id.secondButton),
            view.findViewById(R.id.actionButton),
            view.findViewById(R.id.playerOptions),
            view.findViewById(R.id.subtitlesButton),
            view.findViewById(R.id.extraViewsContainer),
        )
    }
}
