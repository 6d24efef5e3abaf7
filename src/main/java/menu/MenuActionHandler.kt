/*
 * Lets one object serve as a toolbar menu listener, a ListenerSet event and a Firebase component
 * factory. Each interface casts the constructor's target to the type it needs. onMenuItemClick
 * shares a web page address, invoke forwards a player or analytics callback chosen by kind, and
 * create builds a messaging component.
 */
package menu

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import article.WebArticleFragment
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.android.exoplayer2.analytics.PlaybackStats
import pl.zalsavan.info.R
import com.google.android.exoplayer2.util.ListenerSet

/**
 * kind selects what invoke casts target to and which listener call it makes. 0 means a Player,
 * 1 means an analytics EventInfo, and other values take the last branch.
 */
class MenuActionHandler(private val target: Any, private val kind: Int) :
    Toolbar.OnMenuItemClickListener,
    ListenerSet.Event<Any>,
    ComponentFactory<Any?> {

    /**
     * Uses kind 1, so invoke casts the EventTime back and reports onPlayerReleased; metrics is not
     * stored.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, metrics: PlaybackStats) : this(eventInfo, 1)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The cast runs before the id check, so every click needs target to be a
        // WebArticleFragment or a ClassCastException is thrown.
        val fragment = target as WebArticleFragment
        // Returning false leaves every item other than share unhandled by this listener.
        if (item.itemId != R.id.share) return false

        val context = fragment.requireContext()
        val url = fragment.currentUrl
        // Wraps a plain-text ACTION_SEND carrying the page address in a chooser titled with the
        // share string.
        context.startActivity(
            Intent.createChooser(
                Intent().setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url),
                context.getString(R.string.share),
            ),
        )

        return true
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> {
                val player = target as Player
                (listener as Player.Listener).onIsPlayingChanged(player.isPlaying)
            }

            1 -> {
                val eventInfo = target as AnalyticsListener.EventTime
                (listener as AnalyticsListener).onPlayerReleased(eventInfo)
            }

            else -> {
                val parameters = target as PlaybackParameters
                (listener as Player.Listener).onPlaybackParametersChanged(parameters)
            }
        }
    }

    /**
     * The cast throws unless target is a Qualified, but its value is not passed on; creation goes
     * to the factory of the first component FirebaseMessagingRegistrar declares.
     */
    override fun create(container: ComponentContainer): Any? =
        (target as Qualified<*>).let { FirebaseMessagingRegistrar().components[0].factory.create(container) }
}
