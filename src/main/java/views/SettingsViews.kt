/*
 * Binds the settings panel layout to its close, back, title and list views in one bind call.
 */
package views

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.info.R

/**
 * Binds tvp_player_layer_controls_settings, the player's settings panel.
 */
class SettingsViews(
    private val rootView: ViewGroup,
    val menuClose: TextView,
    val backButton: ImageView,
    val titleView: TextView,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * A root that is not a ViewGroup throws ClassCastException, and a missing id fails the
         * constructor's non-null checks.
         */
        @JvmStatic
        fun bind(view: View) = SettingsViews(
            view as ViewGroup,
            view.findViewById(R.id.menuClose),
            view.findViewById(R.id.backButton),
            view.findViewById(R.id.titleView),
            view.findViewById(R.id.recyclerView),
        )
    }
}
