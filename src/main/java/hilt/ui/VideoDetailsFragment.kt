/*
 * Shows a video article: it creates the VideoViewModel shared with its child PlayerFragment, sets
 * the article id from the arguments, adds the player once, and wires the toolbar's menu,
 * navigation and video observer.
 */
package hilt.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.live.MenuItemClickListener
import app.video.VideoViewModel
import article.VideoTitleObserver
import base.BackPressHandler
import javax.inject.Inject
import pl.zalsavan.info.R
import viewmodel.ViewModelFactory

class VideoDetailsFragment : HiltFragmentBase(), BackPressHandler {

    @Inject
    lateinit var factory: ViewModelFactory
    lateinit var viewmodel: VideoViewModel

    override fun onBackPressed(): Boolean {
        // Passes back to the player in videoContainer, or returns false if there is none.
        return (childFragmentManager.findFragmentById(R.id.videoContainer) as PlayerFragment?)?.onBackPressed() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewmodel = ViewModelProvider(this, factory).get(VideoViewModel::class.java)

        // getLong returns 0 for a missing key, so this throws only when arguments is null.
        val articleId = arguments?.getLong("ARGS_ARTICLE_ID") ?: throw IllegalArgumentException("You have to pass article id")

        // The id is set only when it differs, so recreation with the same id does not notify
        // observers again.
        viewmodel.videoIds.run {
            if (value == null || value != articleId) {
                value = articleId
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the fragment manager restores the player, so adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.videoContainer, PlayerFragment(), PlayerFragment.CHILD_FRAGMENT_TAG).commit()
        }


        viewmodel.videos.observe(this.viewLifecycleOwner, VideoTitleObserver(this, 1))

        viewBinding.toolbar.run {
            inflateMenu(R.menu.menu_video_details)
            setNavigationOnClickListener(BackPressClickListener(this@VideoDetailsFragment))
            setOnMenuItemClickListener(MenuItemClickListener(this@VideoDetailsFragment))
        }
    }
}
