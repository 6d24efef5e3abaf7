package app.consents

import analytics.AudienceAnalytics
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.componentholder.ComponentHolder
import app.main.Navigator
import app.media.StandInWiring
import cmp.CMPStorage
import com.google.firebase.analytics.FirebaseAnalytics
import consent.ConsentViewModel
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class ConsentsLinkTest {

    /** A host whose component injects the consents screen as the app's does. */
    class HostActivity : FragmentActivity(), ComponentHolder {
        lateinit var component: ConsentsFragmentInjector
        override fun generatedComponent(): Any = component
    }

    @Test
    fun theCmpPagesTcsLinkStoresTheConsentsAndEndsTheFirstUseFlow() {
        val storage = CMPStorage(StandInWiring.app)
        val repository = StandInWiring.consentRepository().apply { cmpStorage = storage }
        val navigation = mutableListOf<String>()
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, method, _ ->
            navigation += method.name
            null
        } as Navigator
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.component = object : ConsentsFragmentInjector {
            override fun inject(fragment: ConsentsFragment) {
                fragment.factory = ViewModelFactory(mapOf(ConsentViewModel::class.java to Provider<ViewModel> { ConsentViewModel(repository, storage) }))
                fragment.navigator = navigator
                fragment.gemiusAudienceAnalytics = object : AudienceAnalytics {
                    override fun sendUserAction(actionName: String) {}
                    override fun trackScreen(screenName: String, screenId: String) {}
                }
                fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(host)
            }
        }
        val fragment = ConsentsFragment().apply { arguments = bundleOf("IS_FIRST_USE" to true) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val client = shadowOf(fragment.webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(fragment.webView, "http://127.0.0.1:8078/form.html"))
        client.shouldOverrideUrlLoading(fragment.webView, "tcs://TC-LINK?vlver=49")
        assertEquals("TC-LINK", storage.getTcString())
        assertEquals(49L, storage.prefs.getLong("KEY_VENDOR_LIST_VERSION", -1L))
        assertEquals(listOf("openCategory"), navigation)
    }
}
