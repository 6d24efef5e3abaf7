/*
 * Passes only the status of each ConnectionModel to MainActivity.updateNetworkStatus; its other
 * fields are not used.
 */
package main

import androidx.lifecycle.Observer
import app.connection.ConnectionModel
import pl.zalsavan.info.ui.MainActivity

/**
 * Hands each connectivity change to MainActivity's network banner.
 */
class NetworkStatusObserver(private val activity: MainActivity) : Observer<ConnectionModel> {
    override fun onChanged(value: ConnectionModel) {
        activity.updateNetworkStatus(value.status)
    }
}
