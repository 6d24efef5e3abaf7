package app.gallery

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.ImageButton
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import api.MediaApi
import app.media.StandInWiring
import app.ui.main.MainFragment
import com.gemius.sdk.audience.AudienceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.R
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp

/** The gallery that a gallery link opens from the start, on stubs/data.json's gallery 500. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theCounterHidesAndATapShowsItSwipesCountPhotoViewsAndShareOffersThePhoto() {
        val activity = startApp("info://gallery/g/500", "TC", "48", seconds = 2)
        val gallery = activity.screen() as GalleryFragment
        val counter = gallery.viewBinding.tvImageNumber
        // The counter is 1-based: the first of four pages shows "1 z 4", and currentItem 2 below
        // shows "3 z 4".
        assertEquals("1 z 4", counter.text.toString())
        // After three seconds the counter is hidden. A click on the pager's first child shows it
        // again.
        runFor(3)
        assertFalse(counter.isVisible)
        gallery.viewBinding.galleryViewPager.children.first().performClick()
        assertTrue(counter.isVisible)
        gallery.viewBinding.galleryViewPager.currentItem = 2
        assertEquals("3 z 4", counter.text.toString())
        // Moving to a page sends a screen hit whose parameters are the last entry in sentHits.
        assertEquals(mapOf("SCREEN_HIT" to "Wyświetlenie zdjęcia"), AudienceConfig.getSingleton().sentHits.last().second)
        gallery.viewBinding.toolbar.menu.performIdentifierAction(R.id.share, 0)
        // Share starts a chooser. The shared intent is its EXTRA_INTENT extra, and that intent's
        // text ends with the image path.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/img/f1c40f/1280x720.png"))
        gallery.viewBinding.toolbar.children.filterIsInstance<ImageButton>().first().performClick()
        runFor(1)
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun aFailedLoadShowsTheErrorViewAndLoadsAgainOnRetryOrWhenTheConnectionComesBack() {
        val gallery = startApp("info://gallery/g/500", "TC", "48", seconds = 2).screen() as GalleryFragment
        // A ViewModelProvider on the same fragment returns the GalleryViewModel the fragment
        // already has, so this repository is the one the screen loads through.
        val repository = ViewModelProvider(gallery, gallery.viewModelFactory)[GalleryViewModel::class.java].repository
        val served = repository.api
        val retry = gallery.viewBinding.errorView.retryButton
        // Each round fails a load through the retry button against the unreachable address, so the
        // error view must show. It then restores the served api and reloads through the given
        // trigger, so the error view must hide.
        fun failThenLoadAgain(reload: () -> Unit) {
            repository.api = StandInWiring.retrofit("http://127.0.0.1:9/", StandInWiring.client { listOf() }).create(MediaApi::class.java)
            retry.performClick()
            runFor(1)
            assertTrue(gallery.viewBinding.errorView.root.isVisible)
            repository.api = served
            reload()
            runFor(1)
            assertFalse(gallery.viewBinding.errorView.root.isVisible)
        }
        failThenLoadAgain { retry.performClick() }
        // The second round's trigger is a CONNECTIVITY_ACTION broadcast for Wi-Fi instead of the
        // retry button.
        failThenLoadAgain { app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkType", ConnectivityManager.TYPE_WIFI)) }
    }
}
