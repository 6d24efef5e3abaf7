/*
 * Hosts a PlayerFragment in its container and uses a VideoViewModel scoped to the activity, so the
 * instance is shared with that activity's other fragments. It shows an error when the videos state
 * fails and hands back presses to the player.
 */
package ui.video.player

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import base.BackPressHandler
import pl.zalsavan.info.R
import app.video.VideoViewModel
import viewmodel.ViewModelFactory
import javax.inject.Inject

class VideoDetailsFragment : BaseVideoFragment(), BackPressHandler {

    @Inject
    lateinit var factory: ViewModelFactory
    private lateinit var viewmodel: VideoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // factory must already be injected here, or the lateinit read throws.
        viewmodel = ViewModelProvider(requireActivity(), factory).get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The player is added only on first creation. After a restore, the child manager already
        // holds the restored PlayerFragment, and replacing it would drop that fragment's state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.videoContainer, PlayerFragment(), PlayerFragment.CHILD_VIDEO_FRAGMENT_TAG)
                .commit()
        }

        viewmodel.videos.observe(viewLifecycleOwner, StateObserver(
            failure = { showError() }
        ))

        viewBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        // This returns false when no player is attached, which leaves back handling to the caller.
        val fragment = childFragmentManager.findFragmentById(R.id.videoContainer) as PlayerFragment?
        return if (fragment != null) {
            fragment.onBackPressed()
        } else false
    }
}
