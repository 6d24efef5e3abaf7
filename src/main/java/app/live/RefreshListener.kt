/*
 * The swipe listener reloads both the video listing and the EPG strip of LiveTransmissionFragment.
 * The menu listener shares the web address of the video shown in VideoDetailsFragment through the
 * system chooser.
 */
package app.live

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hilt.ui.VideoDetailsFragment
import pl.zalsavan.info.R

class RefreshListener(private val owner: LiveTransmissionFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {

        with(owner) {

            viewModel.refreshController.refresh()
            viewModel.loadEpg()
        }
    }
}


class MenuItemClickListener(private val fragment: VideoDetailsFragment): Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        if (item.itemId == R.id.share) {

            // A null at any step leaves nothing to share and no chooser opens.
            val webUrl = fragment.viewmodel.videos.value?.data?.videoDetail?.web_url

            webUrl?.let { url ->

                val context = fragment.requireContext()

                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, url)

                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
            }

            // The share item counts as handled even when there is no URL; other items return false
            // for other handlers.
            return true
        }
        return false
    }
}
