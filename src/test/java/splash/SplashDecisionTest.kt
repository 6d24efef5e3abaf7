package splash

import android.os.Looper
import app.media.CmpComponents
import app.media.StandInWiring
import cmp.CMPStorage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashDecisionTest {

    /** The splash screen's answer for the stored version, posted 1.5 s after the CMP server's answer. */
    private fun decide(storedVersion: Long?, repository: CmpComponents = StandInWiring.consentRepository()): Boolean? {
        val storage = CMPStorage(StandInWiring.app)
        storage.prefs.edit().clear().commit()
        storedVersion?.let { storage.updateVendorListVersion(it) }
        val result = SplashViewModel(repository, storage).vendorsResult.apply { observeForever {} }
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (looper.nextScheduledTaskTime == Duration.ZERO && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(5)
        }
        looper.idleFor(Duration.ofMillis(1500))
        return result.value?.granted
    }

    @Test
    fun theVendorListIsValidOnlyWhenTheStoredVersionIsTheServersOne() {
        assertEquals(true, decide(48L))
        assertEquals(false, decide(null))
        assertEquals(false, decide(47L))
    }

    @Test
    fun withoutTheServerAnyStoredVersionCounts() {
        val unreachable = StandInWiring.consentRepository().apply { api = StandInWiring.unreachableConsentApi() }
        assertEquals(true, decide(47L, unreachable))
        assertEquals(false, decide(null, unreachable))
    }
}
