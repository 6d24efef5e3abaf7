package pl.zalsavan.info

import android.app.Instrumentation
import android.content.Intent
import androidx.fragment.app.Fragment
import app.gallery.GalleryFragment
import app.live.LiveTransmissionFragment
import app.ui.main.MainFragment
import article.ArticleFragment
import hilt.ui.VideoDetailsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.zalsavan.info.ui.MainActivity

/** The "deeplink" extra of a push notification's intent, at the start and while the app shows its screens. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkStartTest {

    private fun MainActivity.open(link: String): Fragment? {
        Instrumentation().callActivityOnNewIntent(this, Intent(intent).putExtra("deeplink", link))
        runFor(1)
        return screen()
    }

    @Test
    fun eachKindOfLinkOpensItsScreenAndABadOneIsIgnored() {
        val activity = startApp("info://gallery/g/500", "TC", "48", seconds = 3)
        assertTrue(activity.screen() is GalleryFragment)
        assertTrue(activity.open("info://news?id=1003") is ArticleFragment)
        assertTrue(activity.open("info://video/x/7001") is VideoDetailsFragment)
        assertTrue(activity.open("info://weather") is VideoDetailsFragment)
        val tabs = activity.open("info://live") as MainFragment
        assertTrue(tabs.childFragmentManager.findFragmentByTag("LiveTransmissionFragment") is LiveTransmissionFragment)
    }
}
