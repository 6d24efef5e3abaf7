/*
 * The base of the details screens that play a video above a title. It inflates the details layout,
 * records two ConstraintSets from it, and switches between them to leave or enter fullscreen. The
 * expanded set is a copy of the layout as inflated. The collapsed set pins videoContainer to all
 * four parent edges at match-constraint size. Both switches show or hide fullscreenGroup and tell
 * the host activity whether its network banner may show.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.main.NetworkBannerCallback
import binding.FLiveVideoDetailsBinding
import pl.zalsavan.info.R
import viewbinding.viewBinding

open class BaseDetailsFragment : LoggingFragment() {

    val viewBinding: FLiveVideoDetailsBinding by viewBinding(FLiveVideoDetailsBinding::bind)
    /**
     * Both sets are filled in onViewCreated, so enterFullscreen and exitFullscreen only make sense
     * after it.
     */
    val expandedConstraints = ConstraintSet()
    val collapsedConstraints = ConstraintSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes this fragment take part in the options menu.
        setHasOptionsMenu(true)
    }

    /**
     * Inflates the layout that viewBinding binds to; final so subclasses cannot supply a different
     * view.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.f_live_video_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewBinding is read here, so this only works after onCreateView has returned its view.
        val layout = viewBinding.layout
        // Copies the constraints of every child as inflated, so exitFullscreen can restore the
        // original arrangement.
        expandedConstraints.clone(layout)
        // A size of 0 means match constraints, so with the four connections below, the container
        // stretches from edge to edge of the parent.
        collapsedConstraints.constrainWidth(R.id.videoContainer, 0)
        collapsedConstraints.constrainHeight(R.id.videoContainer, 0)
        collapsedConstraints.connect(R.id.videoContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        collapsedConstraints.connect(R.id.videoContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        collapsedConstraints.connect(R.id.videoContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        collapsedConstraints.connect(R.id.videoContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        collapsedConstraints.constrainHeight(R.id.videoContainer, 0)
    }

    fun exitFullscreen() {
        val activity = activity
        // Skipped while detached; the host activity must implement NetworkBannerCallback or the cast throws
        // ClassCastException.
        if (activity != null) {
            viewBinding.fullscreenGroup.apply { setVisibility(View.VISIBLE) }
            val layout = viewBinding.layout
            // Restores the arrangement copied in onViewCreated.
            expandedConstraints.applyTo(layout)
            (activity as NetworkBannerCallback).onNetworkBannerEnabled(true)
        }
    }

    fun enterFullscreen() {
        val activity = activity
        // Mirrors exitFullscreen: hides fullscreenGroup and reports false to the host.
        if (activity != null) {
            viewBinding.fullscreenGroup.apply {
                setVisibility(View.GONE)
            }
            val layout = viewBinding.layout
            // Applies only the video container's full-parent constraints recorded in
            // onViewCreated.
            collapsedConstraints.applyTo(layout)
            (activity as NetworkBannerCallback).onNetworkBannerEnabled(false)
        }
    }

}
