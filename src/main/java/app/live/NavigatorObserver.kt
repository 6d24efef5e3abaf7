package app.live

import androidx.lifecycle.Observer
import paged.Item

class NavigatorObserver(private val fragment: LiveTransmissionFragment): Observer<Any?> {

    override fun onChanged(value: Any?) {

        // value must be an Item, or this throws ClassCastException.
        fragment.adapter.submitList(value as Item)
    }
}
