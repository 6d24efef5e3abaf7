package app.live

import androidx.lifecycle.Observer
import androidx.paging.PagedList as Item
import pl.zalsavan.info.data.pojo.MediaElement

class NavigatorObserver(private val fragment: LiveTransmissionFragment): Observer<Any?> {

    override fun onChanged(value: Any?) {

        // value must be an Item, or this throws ClassCastException.
        fragment.adapter.submitList(value as Item<MediaElement>)
    }
}
