/*
 * The adapter's onItemClick is read at tap time, so a callback set later still takes effect. With
 * none set, nothing happens.
 */
package app.home.ui

import android.view.View
import pl.zalsavan.info.data.pojo.MediaElement

/**
 * Tap on a regular card of the home category: the screen's item callback opens it.
 */
class MediaItemClickListener(
    private val adapter: MediaListAdapter,
    private val item: MediaElement
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onItemClick?.invoke(item)
    }
}
