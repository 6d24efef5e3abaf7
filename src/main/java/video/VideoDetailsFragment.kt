package video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.c_2
import app.main.FlagCallback
import base.LoggingFragment
import binding.FLiveVideoDetailsBinding
import pl.zalsavan.info.R
import viewbinding.viewBinding

open class VideoDetailsFragment : LoggingFragment() {

    val viewBinding: FLiveVideoDetailsBinding by viewBinding(FLiveVideoDetailsBinding::bind)
    val expandedConstraints = c_2()
    val collapsedConstraints = c_2()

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
        expandedConstraints.c(layout)
        collapsedConstraints.g(R.id.videoContainer).d.b = 0
        collapsedConstraints.g(R.id.videoContainer).d.c = 0
        collapsedConstraints.d(6, 6)
        collapsedConstraints.d(7, 7)
        collapsedConstraints.d(3, 3)
        collapsedConstraints.d(4, 4)
        collapsedConstraints.g(R.id.videoContainer).d.c = 0
    }

    fun enterFullscreen() {
        val activity = activity
        // Skipped while detached; the host activity must implement FlagCallback or the cast throws
        // ClassCastException.
        if (null != activity) {
            viewBinding.fullscreenGroup.apply { setVisibility(View.VISIBLE) }
            val layout = viewBinding.layout
            expandedConstraints.a(layout)
            (activity as FlagCallback).onFlagChanged(true)
        }
    }

    fun exitFullscreen() {
        val activity = activity
        // Mirrors enterFullscreen: hides fullscreenGroup and reports false to the host.
        if (null != activity) {
            viewBinding.fullscreenGroup.apply {
                setVisibility(View.GONE)
            }
            val layout = viewBinding.layout
            collapsedConstraints.a(layout)
            (activity as FlagCallback).onFlagChanged(false)
        }
    }

}
