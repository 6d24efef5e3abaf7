/*
 * Checks that TcStringCollector passes TC strings to Gemius. It is started in a coroutine with an
 * App whose consentStore is a CMPStorage. It must pass on the stored TC string at once, and each
 * later update once the main looper has run. After its job is cancelled, it must pass on nothing
 * more.
 */
package app.consent

import android.os.Looper
import cmp.CMPStorage
import com.gemius.sdk.Config as GemiusConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.zalsavan.info.app.App

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TcStringCollectorTest {

    @Test
    fun theStoredTcStringAndEachNewOneReachGemius() {
        val storage = CMPStorage(RuntimeEnvironment.getApplication()).apply { updateTcString("TC-STORED") }
        val app = App().apply { consentStore = storage }
        // Dispatchers.Unconfined runs start on this thread up to its first suspension, so the
        // stored value has already reached Gemius when the next line checks it.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { TcStringCollector.start(context = app) }
        assertEquals("TC-STORED", GemiusConfig.getTcString())
        storage.updateTcString("TC-NEW")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TC-NEW", GemiusConfig.getTcString())
        collector.cancel()
        // After cancel the update still reaches the storage, but Gemius keeps the last value the
        // collector handed over.
        storage.updateTcString("TC-AFTER")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TC-NEW", GemiusConfig.getTcString())
    }
}
