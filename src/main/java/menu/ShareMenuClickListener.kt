/*
 * Shares an article's web address from the toolbar share item. As a ListenerSet event, it forwards
 * a PlayerEventData to onVideoSizeChanged.
 */
package menu

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import article.ArticleFragment
import com.google.android.exoplayer2.Player
import pl.zalsavan.info.R
import playerevents.PlayerEventData
import com.google.android.exoplayer2.util.ListenerSet

class ShareMenuClickListener(private val target: Any) :
    Toolbar.OnMenuItemClickListener,
    ListenerSet.Event<Any> {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as ArticleFragment
        if (item.itemId != R.id.share) return false

        // Reads the article held in the view model's current value; until data is loaded, url
        // stays null.
        val article = fragment.viewModel.article.getValue()?.data
        val url = article?.web_url

        // With no url nothing is started, yet the click still counts as handled because true is
        // returned below.
        if (url != null) {
            val activity = fragment.requireActivity()
            activity.startActivity(
                Intent.createChooser(
                    Intent().setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url),
                    activity.getString(R.string.share),
                ),
            )
        }

        return true
    }

    override fun invoke(listener: Any) {
        val data = target as PlayerEventData
        (listener as Player.Listener).onVideoSizeChanged(data)
    }
}
