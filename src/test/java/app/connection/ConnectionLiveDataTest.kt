/*
 * Checks that ConnectionLiveData follows connectivity broadcasts. A local broadcast() sets the
 * shadow's active network and sends a connectivity broadcast. It then drains the main looper and
 * reads the live data's status, so each call shows the state after exactly one change.
 */
package app.connection

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectionLiveDataTest {

    @Test
    fun connectivityBroadcastsGiveConnectedAndNoConnection() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow lets the test set what the manager reports as the active network.
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Observed forever, so the live data stays active for the whole test.
        val liveData = ConnectionLiveData(app).apply { observeForever {} }
        fun broadcast(state: NetworkInfo.DetailedState?): ConnectionState? {
            // Null means there is no active network at all.
            connectivity.setActiveNetworkInfo(state?.let {
                // The coarse state is looked up by the detailed state's name, which works for
                // CONNECTED, DISCONNECTED and CONNECTING because both enums have those names.
                ShadowNetworkInfo.newInstance(it, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.valueOf(it.name))
            })
            // The broadcast names Wi-Fi, matching the network info's type.
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkType", ConnectivityManager.TYPE_WIFI))
            // Idling runs the queued receiver before the value is read.
            shadowOf(Looper.getMainLooper()).idle()
            return liveData.value?.status
        }
        assertEquals(ConnectionState.CONNECTED, broadcast(NetworkInfo.DetailedState.CONNECTED))
        assertEquals(ConnectionState.NO_CONNECTION, broadcast(NetworkInfo.DetailedState.DISCONNECTED))
        // No active network counts as no connection.
        assertEquals(ConnectionState.NO_CONNECTION, broadcast(null))
        // CONNECTING already counts as connected, and the state recovers after two lost ones.
        assertEquals(ConnectionState.CONNECTED, broadcast(NetworkInfo.DetailedState.CONNECTING))
    }
}
