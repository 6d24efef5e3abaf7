/*
 * Pushes consent strings from the app's consent store into the Gemius SDK config. collect()
 * suspends until cancelled.
 */
package app.consent

import cmp.TcStringFlow
import com.gemius.sdk.Config
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import pl.zalsavan.info.app.App

class TcStringCollector(private val app: App) {
    /**
     * distinctUntilChanged runs before filterNotNull, so the sequence "A", null, "A" passes both
     * "A" values and sets the string twice.
     */
    suspend fun collect() = callbackFlow { TcStringFlow(app.consentStore).produce(this) }.distinctUntilChanged().filterNotNull().collect { tcString ->
        Config.setTcString(tcString, true)
    }

    companion object {
        suspend fun start(context: App) = TcStringCollector(context).collect()
    }
}
