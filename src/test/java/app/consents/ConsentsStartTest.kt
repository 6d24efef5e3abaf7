package app.consents

import android.os.Looper
import android.view.View
import app.live.LiveTransmissionFragment
import app.media.StandInWiring
import app.ui.main.MainFragment
import com.gemius.sdk.Config as GemiusConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.R
import pl.zalsavan.info.app.App
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.ui.MainActivity
import settings2.SettingsFragment
import splash.SplashFragment

/** The consent flows from the app's start, the CMP form's part played by handing its WebView client the tcs:// link. */
@RunWith(RobolectricTestRunner::class)
class ConsentsStartTest {
    private val app get() = RuntimeEnvironment.getApplication() as App


    /**
     * The form's URL is the last one the shadow WebView loaded. Assertions pass it as the failure
     * message, so a wrong URL shows in the report.
     */
    private fun ConsentsFragment.form() = shadowOf(webView).lastLoadedUrl

    private fun ConsentsFragment.finish(tcString: String) {
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tcs://$tcString?vlver=48")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFirstStartShowsTheFormAndGoesOnToTheMainTabsWhereTheWaitingLinkOpensTheWatchTab() {
        val activity = startApp("info://live", null, null, seconds = 1)
        val consents = activity.screen() as ConsentsFragment
        assertTrue(consents.form(), consents.form().endsWith("/form.html?app=android&showRejectAll=true"))
        // The form's own URL is not intercepted, so the WebView loads it itself.
        assertFalse(shadowOf(consents.webView).webViewClient.shouldOverrideUrlLoading(consents.webView, consents.form()))
        consents.finish("TC-FIRST")
        runFor(1)
        assertEquals("TC-FIRST", app.consentStore.getTcString())
        assertEquals("TC-FIRST", GemiusConfig.getTcString())
        val tabs = activity.screen() as MainFragment
        assertTrue(tabs.childFragmentManager.findFragmentByTag("LiveTransmissionFragment") is LiveTransmissionFragment)
    }

    @Test
    fun theErrorViewRetriesTheCmpServer() {
        val repository = app.component.consentRepositoryProvider.get()
        val served = repository.api
        // The test relies on the component's provider giving the screen this same repository
        // instance, so this swap makes the first fetch fail and leaves rootLayout visible.
        repository.api = StandInWiring.unreachableConsentApi()
        val activity = startApp(null, null, null, seconds = 1)
        val consents = activity.screen() as ConsentsFragment
        assertEquals(View.VISIBLE, consents.rootLayout.visibility)
        // With the served api back in place, the retry loads the form and rootLayout is gone.
        repository.api = served
        consents.viewBinding.errorBinding.retryButton.performClick()
        runFor(1)
        assertEquals(View.GONE, consents.rootLayout.visibility)
        assertTrue(consents.form(), consents.form().contains("/form.html?"))
    }

    @Test
    fun aChangedVendorListOpensTheConsentsAgain() {
        // The stored pair is TC-OLD with 47, where the other tests store 48, and the app opens the
        // form with the old TC string in its URL.
        val activity = startApp(null, "TC-OLD", "47", seconds = 3)
        val consents = activity.screen() as ConsentsFragment
        assertTrue(consents.form(), consents.form().contains("tcstring=TC-OLD&app=android"))
        consents.finish("TC-NEW")
        assertEquals("TC-NEW", app.consentStore.getTcString())
        // Finishing the form here goes to the splash first, and to the main tabs only after
        // runFor(3).
        assertTrue(activity.screen() is SplashFragment)
        runFor(3)
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun theSettingsConsentsRowRevokesAndReturns() {
        val activity = startApp(null, "TC-OLD", "48", seconds = 3)
        (activity.screen() as MainFragment).viewBinding.toolbar.menu.performIdentifierAction(R.id.settings, 0)
        runFor(1)
        (activity.screen() as SettingsFragment).viewBinding.secondItem.root.performClick()
        runFor(1)
        // The settings screen's second row reopens the form with the stored TC string in its URL.
        // Finishing it returns to settings, not to the tabs.
        val consents = activity.screen() as ConsentsFragment
        assertTrue(consents.form(), consents.form().contains("tcstring=TC-OLD"))
        consents.finish("TC-REVOKED")
        assertEquals("TC-REVOKED", app.consentStore.getTcString())
        assertTrue(activity.screen() is SettingsFragment)
    }
}
