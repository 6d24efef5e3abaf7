/*
 * Looks up the error layer's views once, so the player can then set the title, the code and the
 * retry action directly.
 */
package binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.info.R

/**
 * Binds tvp_player_layer_error, the player's error layer; layout is its root.
 */
class ErrorViews(
    val layout: ViewGroup,
    val container: View,
    val errorTitleTextView: TextView,
    val errorCodeTextView: TextView,
    val retryButton: View,
    val cantReloadImageView: ImageView,
) : ViewBinding {
    override fun getRoot() = layout

    companion object {
        /**
         * The root must be a ViewGroup, or the cast throws. findViewById gives null for a missing
         * id, and a non-null parameter then fails with a NullPointerException at construction.
         */
        @JvmStatic
        fun bind(view: View) = ErrorViews(
            view as ViewGroup,
            view.findViewById(R.id.errorContainer),
            view.findViewById(R.id.errorTitleTextView),
            view.findViewById(R.id.errorCodeTextView),
            view.findViewById(R.id.retryButton),
            view.findViewById(R.id.cantReloadImageView),
        )
    }
}
