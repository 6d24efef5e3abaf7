/*
 * Used by BaseDetailsFragment, which copies its ConstraintSets from layout and applies them back
 * to it, so the root has to stay a ConstraintLayout.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import pl.zalsavan.info.R

/**
 * Binds f_live_video_details: toolbar, title and the video container in one ConstraintLayout;
 * fullscreenGroup holds the views that fullscreen hides.
 */
class FLiveVideoDetailsBinding(
    val layout: ConstraintLayout,
    val toolbar: Toolbar,
    val tvTitle: TextView,
    val fullscreenGroup: Group,
) : ViewBinding {
    override fun getRoot() = layout

    companion object {
        /**
         * Each parameter's declared type picks the view type that findViewById returns; a view of
         * another type fails the implicit cast.
         */
        @JvmStatic
        fun bind(view: View) = FLiveVideoDetailsBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.tvTitle),
            view.findViewById(R.id.fullscreenGroup),
        )
    }
}
