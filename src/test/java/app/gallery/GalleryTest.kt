package app.gallery

import analytics.AudienceAnalytics
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.componentholder.ComponentHolder
import app.connection.ConnectionLiveData
import app.media.GalleryRepository
import app.media.StandInWiring
import app.media.StandInWiring.await
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resource.Resource
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    /** A host whose component injects the gallery as the app's does. */
    class HostActivity : FragmentActivity(), ComponentHolder, GalleryInjector {
        val userActions = mutableListOf<String>()

        override fun generatedComponent(): Any = this

        override fun inject(fragment: GalleryFragment) {
            val repository = GalleryRepository().apply { api = StandInWiring.mediaApi() }
            fragment.viewModelFactory = ViewModelFactory(mapOf(GalleryViewModel::class.java to Provider<ViewModel> {
                GalleryViewModel(repository, ConnectionLiveData(application))
            }))
            fragment.audienceAnalytics = object : AudienceAnalytics {
                override fun sendUserAction(actionName: String) {
                    userActions += actionName
                }

                override fun trackScreen(screenName: String, screenId: String) {}
            }
            fragment.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
    }

    @Test
    fun theCounterShowsThePhotoOnScreenOfAllAndEachSwipeIsReported() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = GalleryFragment().apply { arguments = bundleOf("EXTRA_GALLERY_ID" to 500L) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = androidx.lifecycle.ViewModelProvider(fragment, fragment.viewModelFactory)[GalleryViewModel::class.java]
        viewModel.pageNumberDetails.await { it?.status == Resource.Status.SUCCESS }

        assertEquals("1 z 4", fragment.viewBinding.tvImageNumber.text.toString())
        fragment.viewBinding.galleryViewPager.currentItem = 2
        assertEquals("3 z 4", fragment.viewBinding.tvImageNumber.text.toString())
        assertEquals(2, fragment.itemPosition)
        assertEquals(listOf("Wyświetlenie zdjęcia"), host.userActions)
    }
}
