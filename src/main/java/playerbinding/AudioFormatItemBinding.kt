/*
 * Inflates one row of the player's choice lists and keeps its title and check views, so
 * ChoiceAdapter can fill and reuse rows without looking views up again.
 */
package playerbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.info.R

/**
 * Binds tvp_player_icon_menu_item, a row of the player's choice lists: a title and a check mark.
 */
class AudioFormatItemBinding(private val rootView: View, val title: TextView, val check: ImageView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AudioFormatItemBinding {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the root gets its layout params.
            val view = inflater.inflate(R.layout.tvp_player_icon_menu_item, parent, false)
            // If either id is missing, Kotlin's non-null parameter check in the constructor throws
            // instead of leaving a null view.
            return AudioFormatItemBinding(view, view.findViewById(R.id.titleView), view.findViewById(R.id.checkView))
        }
    }
}
