/*
 * Publishes the device's connectivity as ConnectionModel values. While the LiveData has at least
 * one active observer, a receiver registered on the application context hears connectivity-change
 * broadcasts and posts CONNECTED or NO_CONNECTION. Once the last observer goes, the receiver is
 * unregistered, so onActive and onInactive must stay paired.
 */
package app.connection

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val application: Application) :
        LiveData<ConnectionModel>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without extras are ignored and post nothing.
            if (intent.extras != null) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Connecting counts as connected; a null active network gives NO_CONNECTION.
                if (cm.activeNetworkInfo?.isConnectedOrConnecting == true) {
                    postValue(ConnectionModel(ConnectionState.CONNECTED))
                } else {
                    postValue(ConnectionModel(ConnectionState.NO_CONNECTION))
                }
            }
        }
    }

    override fun onActive() {
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        application.registerReceiver(receiver, filter)
    }

    override fun onInactive() {
        application.unregisterReceiver(receiver)
    }
}
