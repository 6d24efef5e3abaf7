package menu

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import article.ArticleFragment
import article.WebArticleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.R
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.ui.MainActivity

/** The article pages' share menu, from the app's start: the chooser offers the page's address. */
@RunWith(RobolectricTestRunner::class)
class ShareMenuStartTest {
    private fun MainActivity.share(): String? {
        val page = screen()!!
        page.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.share, 0)
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun anArticleAndAWebPageShareTheirAddresses() {
        val activity = startApp("info://news?id=1003", "TC", "48", seconds = 4)
        assertTrue(activity.screen() is ArticleFragment)
        assertEquals("http://127.0.0.1:8077/news/1003.html", activity.share())

        activity.openWebPage("http://127.0.0.1:8077/pages/1.html")
        runFor(1)
        assertTrue(activity.screen() is WebArticleFragment)
        assertEquals("http://127.0.0.1:8077/pages/1.html", activity.share())
    }
}
