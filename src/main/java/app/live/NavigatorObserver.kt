package app.live

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import pl.zalsavan.info.data.pojo.MediaElement

class NavigatorObserver(private val fragment: LiveTransmissionFragment): Observer<Any?> {

    override fun onChanged(value: Any?) {

        // value must be a PagedList, or this throws ClassCastException.
        fragment.adapter.submitList(value as PagedList<MediaElement>)
    }
}
