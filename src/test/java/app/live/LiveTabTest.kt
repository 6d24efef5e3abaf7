package app.live

import analytics2.GemiusEventTracker
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.componentholder.ComponentHolder
import app.connection.ConnectionLiveData
import app.main.FlagCallback
import app.main.ImaAdsModule
import app.main.NoAudienceAnalytics
import app.main.recordingNavigator
import app.media.StandInWiring
import app.media.StandInWiring.await
import app.ui.main.MainFragment
import app.ui.main.MainFragmentInjector
import app.ui.main.MainViewModel
import app.video2.VideoViewModel
import cmp.CMPStorage
import cmp.CmpRepository
import com.google.firebase.analytics.FirebaseAnalytics
import format.DeviceInfo
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class LiveTabTest {

    /** A host whose component injects the main screen, the Watch tab and its player as the app's does. */
    class HostActivity : FragmentActivity(), ComponentHolder, FlagCallback, MainFragmentInjector,
        LiveTransmissionFragmentInjector, LivePlayerFragmentInjector {
        val navigation = mutableListOf<List<Any?>>()
        private val navigator = recordingNavigator(navigation)
        private val factory by lazy {
            ViewModelFactory(mapOf(
                MainViewModel::class.java to Provider<ViewModel> { MainViewModel(ConnectionLiveData(application)) },
                VideoViewModel::class.java to Provider<ViewModel> { VideoViewModel(StandInWiring.videoRepository()) },
                ImaAdsModule::class.java to Provider<ViewModel> {
                    ImaAdsModule(application, GemiusEventTracker(application), CmpRepository(CMPStorage(application)))
                }))
        }

        override fun generatedComponent(): Any = this

        override fun onFlagChanged(flag: Boolean) {}

        override fun inject(fragment: MainFragment) {
            fragment.viewModelFactory = factory
            fragment.navigator = navigator
        }

        override fun inject(fragment: LiveTransmissionFragment) {
            fragment.factory = factory
            fragment.navigator = navigator
            fragment.deviceInfo = DeviceInfo(application)
            fragment.audienceAnalytics = NoAudienceAnalytics
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }

        override fun inject(fragment: LivePlayerFragment) {
            fragment.factory = factory
        }
    }

    @Test
    fun theGuideShowsTheProgrammeOnAirNowAndATappedVideoOpens() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val main = MainFragment().apply { arguments = bundleOf("KEY_SELECTED_TAB" to 1) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, main).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val live = main.childFragmentManager.fragments.filterIsInstance<LiveTransmissionFragment>().single()

        // The stand-in's guide has eight programmes; the fourth is on air now.
        live.viewModel.categoriesLiveData.await { it?.status == Resource.Status.SUCCESS }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8, live.epgAdapter.itemCount)
        assertEquals(3, (live.viewBinding.rvEpgList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        live.viewModel.videoFlow.await { (it as PagedList<*>?)?.isEmpty() == false }
        shadowOf(Looper.getMainLooper()).idle()
        live.viewBinding.rvVideoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(listOf("openVideo", 7001L)), host.navigation)
    }
}
