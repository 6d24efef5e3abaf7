/*
 * Runs the app under Robolectric, opens articles from the Read tab's home list and checks which
 * screen and page each tap or link lands on. Helper extensions find the home rows, tap a row, go
 * back, or follow a link through the WebView's client. Each helper lets the app run briefly
 * afterwards so that fragment transactions and layouts finish. One test walks the pager and its
 * links, one the web article's error and retry paths, and one the pager's state after a save and
 * restore.
 */
package app.articles2

import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryFragment
import app.media.StandInWiring
import app.ui.main.MainFragment
import article.ArticleFragment
import article.WebArticleFragment
import category.CategoryFragment
import hilt.ui.VideoDetailsFragment
import mainread.ReadFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pl.zalsavan.info.R
import pl.zalsavan.info.app.App
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.ui.MainActivity

/** Articles opened from the home page of the Read tab, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ArticlePagerTest {

    /**
     * Walks MainFragment, then ReadFragment, then the single CategoryFragment; single() fails the
     * test if there are none or several.
     */
    private fun MainActivity.homeRows(): RecyclerView {
        val read = (screen() as MainFragment).childFragmentManager.findFragmentById(R.id.fragment_root) as ReadFragment
        return read.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single().requireView().findViewById(R.id.rvHomeCategory)
    }

    private fun MainActivity.tap(row: Int) {
        // Scrolls first, since a holder exists only for rows that are laid out.
        homeRows().scrollToPosition(row)
        runFor(1)
        // The !! fails the test if the row is still not laid out.
        homeRows().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        runFor(1)
    }

    private fun MainActivity.back() {
        // onBackPressed is deprecated, hence the suppression; it runs the activity's own back
        // handling.
        @Suppress("DEPRECATION") onBackPressed()
        runFor(1)
    }

    /** A link tapped inside the page, handed to its WebView's client as the WebView does. */
    private fun WebView.follow(link: String) {
        // The shadow's client is called directly, because no real page follows the link.
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, link)
        runFor(1)
    }

    @Test
    fun aTappedArticleOpensThePagerOnItWhoseLinksOpenTheirScreens() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        // Row 1 opens a video details screen, checked here by its title.
        activity.tap(1)
        assertEquals("Rząd przyjął projekt budżetu na przyszły rok", (activity.screen() as VideoDetailsFragment).viewBinding.tvTitle.text.toString())
        // Returns to the home list before the next tap.
        activity.back()
        // Row 2 opens the pager on its second page, index 1.
        activity.tap(2)
        val pager = activity.screen() as CategoryArticlesFragment
        val pages = pager.viewBinding.vpArticles
        assertEquals(1, pages.currentItem)
        // ViewPager2 keeps its pages in the RecyclerView at child 0; the page at position 1 is an
        // ArticleMediaViewHolder.
        val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) as ArticleMediaViewHolder
        val webView = page.webHolder.binding.articleWebView
        assertEquals("http://127.0.0.1:8077/news/1002.html", shadowOf(webView).lastLoadedUrl)
        // Moving to page 2 switches the pager's article to 1003 and logs a partial page view for
        // the article screen.
        pages.currentItem = 2
        runFor(1)
        assertEquals(1003L, pager.articleId)
        assertTrue(ShadowLog.getLogsForTag("GemiusStandIn").any { it.msg == "audience hit PARTIAL_PAGEVIEW {SCREEN_HIT=Artykuł}" })

        // A web link leaves the app: it starts an activity whose data is that link.
        webView.follow("https://example.org/a")
        assertEquals(Uri.parse("https://example.org/a"), shadowOf(activity).nextStartedActivity.data)
        // A gallery link in the app's scheme opens the gallery screen over the pager.
        webView.follow("info://gallery/x/500")
        assertTrue(activity.screen() is GalleryFragment)
        // Back twice: first from the gallery to the pager, then from the pager to the main screen.
        activity.back()
        assertTrue(activity.screen() is CategoryArticlesFragment)
        activity.back()
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun theHeaderOpensItsWebArticleAndANewsLinkItsArticleWithErrorAndRetry() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        // Row 0, the header, opens a web article.
        activity.tap(0)
        val web = activity.screen() as WebArticleFragment
        assertEquals("http://127.0.0.1:8077/pages/elections.html", shadowOf(web.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.viewBinding.appBar.visibility)
        // Passing an error to the client shows the error layout.
        shadowOf(web.webView).webViewClient.onReceivedError(web.webView, -2, "offline", web.currentUrl)
        assertEquals(View.VISIBLE, web.rootLayout.visibility)
        // After the retry, onPageStarted is fired as the WebView would fire it on reloading, and
        // that hides the error layout.
        web.viewBinding.errorBinding.retryButton.performClick()
        shadowOf(web.webView).webViewClient.onPageStarted(web.webView, web.currentUrl, null)
        assertEquals(View.GONE, web.rootLayout.visibility)

        // The news article's fetch fails first; its retry fetches it again.
        val articles = (activity.application as App).component.articleRepositoryProvider.get()
        // Keeps the working API so it can be put back.
        val served = articles.api
        // The unreachable API makes the article fetch fail.
        articles.api = StandInWiring.unreachableMediaApi()
        web.webView.follow("info://news?id=1003")
        val news = activity.screen() as ArticleFragment
        // The error layout is visible because the fetch failed.
        assertEquals(View.VISIBLE, news.rootLayout.visibility)
        // The API is restored before the retry, so the second fetch succeeds.
        articles.api = served
        news.rootLayout.findViewById<View>(R.id.btnRetry).performClick()
        runFor(1)
        // After the retry the error layout hides and the article's page is loaded.
        assertEquals(View.GONE, news.rootLayout.visibility)
        assertEquals("http://127.0.0.1:8077/news/1003.html", shadowOf(news.webView).lastLoadedUrl)
        // Back returns to the web article the link was opened from.
        activity.back()
        assertTrue(activity.screen() is WebArticleFragment)
    }

    @Test
    fun thePagerRestoredAfterTheProcessEndedOpensOnItsArticle() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        // Row 3 opens the pager on page 2.
        activity.tap(3)
        val state = Bundle()
        // Saves the state the way the system does before ending the process.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state)
        // Builds a new activity from the same intent and sets it up with that saved state.
        val restored = Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup(state).get()
        // Lets the restored fragments and the pager settle.
        runFor(2)
        val pager = restored.screen() as CategoryArticlesFragment
        // The pager reopens on the same page, index 2.
        assertEquals(2, pager.viewBinding.vpArticles.currentItem)
    }
}
