package mainread

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.MediaApi
import app.live.LiveTransmissionFragment
import app.media.StandInWiring
import app.ui.main.MainFragment
import article.WebArticleFragment
import category.CategoryFragment
import category2.CategoryFragment as Category2Fragment
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pl.zalsavan.info.R
import pl.zalsavan.info.app.App
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.ui.MainActivity

/** The Read tab from the app's start, on the categories of stubs/data.json. */
@RunWith(RobolectricTestRunner::class)
class ReadTabTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    /** The content API calls named here, alone or with their second argument (a page), fail as without a connection. */
    private var failing = setOf<String>()

    private fun MainActivity.main() = screen() as MainFragment

    private fun MainActivity.tab() = main().childFragmentManager.findFragmentById(R.id.fragment_root)

    private inline fun <reified T> ReadFragment.page() = childFragmentManager.fragments.filterIsInstance<T>().single()

    /** The row at position as the list's adapter makes and binds it, wherever the list is scrolled. */
    private fun RecyclerView.row(position: Int): View {
        @Suppress("UNCHECKED_CAST") val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return rows.createViewHolder(this, rows.getItemViewType(position)).also { rows.bindViewHolder(it, position) }.itemView
    }

    @Test
    fun theTabsShowEachCategoryByItsTypeAndSwitchWithTheBottomBar() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        val read = activity.tab() as ReadFragment
        val tabs = read.viewBinding.categoriesTabLayout
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView as TextView }
        assertEquals(listOf("Najważniejsze", "Polska", "Wybory"), titles.map { it.text.toString() })
        assertEquals(listOf(CategoryFragment::class, Category2Fragment::class, WebArticleFragment::class),
            (0..2).map { read.viewPagerAdapter.getItem(it)::class })
        // The standard category's page: its header, the promoted card and 22 articles.
        val polska = read.page<Category2Fragment>().itemsAdapter
        assertEquals(listOf(1, 2, 3), (0..2).map { polska.getItemViewType(it) })
        assertEquals(23, polska.itemCount)
        tabs.getTabAt(2)!!.select()
        runFor(1)
        assertEquals(listOf(ContextCompat.getColor(app, R.color.warm_grey), ContextCompat.getColor(app, R.color.black)),
            listOf(titles[0].currentTextColor, titles[2].currentTextColor))
        assertTrue(ShadowLog.getLogsForTag("GemiusStandIn").any { it.msg == "audience hit PARTIAL_PAGEVIEW {SCREEN_HIT=Wybory}" })
        val web = read.page<WebArticleFragment>()
        assertEquals("http://127.0.0.1:8077/pages/elections.html", shadowOf(web.webView).lastLoadedUrl)
        assertEquals(View.GONE, web.viewBinding.appBar.visibility)

        activity.main().viewBinding.bottomMenu.clWatch.performClick()
        runFor(1)
        assertTrue(activity.tab() is LiveTransmissionFragment)
        @Suppress("DEPRECATION") activity.onBackPressed()
        runFor(1)
        assertTrue(activity.tab() is ReadFragment)
    }

    @Test
    fun aCategoryPageShowsItsErrorViewUntilARetryLoadsItsPages() {
        val repository = app.component.categoriesRepositoryProvider.get()
        val served = repository.api
        val unreachable = StandInWiring.unreachableMediaApi()
        repository.api = Proxy.newProxyInstance(MediaApi::class.java.classLoader, arrayOf(MediaApi::class.java)) { _, method, args ->
            val fails = method.name in failing || "${method.name}/${args?.getOrNull(1)}" in failing
            method.invoke(if (fails) unreachable else served, *args.orEmpty())
        } as MediaApi
        failing = setOf("getCategories")
        val activity = startApp(null, "TC", "48", seconds = 2)
        val read = activity.tab() as ReadFragment
        assertEquals(View.VISIBLE, read.viewBinding.errorView.root.visibility)
        // The connection's return reloads the categories; the home page's first page fails.
        failing = setOf("getCategoryItems")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkType", ConnectivityManager.TYPE_WIFI))
        runFor(2)
        assertEquals(View.GONE, read.viewBinding.errorView.root.visibility)
        val home = read.page<CategoryFragment>().requireView()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.errorView).visibility)
        failing = setOf("getCategoryItems/2")
        home.findViewById<View>(R.id.btnRetry).performClick()
        runFor(2)
        assertEquals(View.GONE, home.findViewById<View>(R.id.errorView).visibility)
        // Header, the promoted card, the first page's other 19 articles and the footer whose retry loads the second page.
        val list = home.findViewById<RecyclerView>(R.id.rvHomeCategory)
        val rows = list.adapter!!
        assertEquals(listOf(1, 2, 3, 3), (0..3).map { rows.getItemViewType(it) })
        assertEquals(listOf(22, 4), listOf(rows.itemCount, rows.getItemViewType(21)))
        // The promoted card takes its first article's driver type: urgent, red.
        val promoted = list.row(1) as CardView
        assertEquals(ContextCompat.getColor(app, R.color.red), promoted.cardBackgroundColor.defaultColor)
        failing = setOf()
        list.row(21).findViewById<View>(R.id.containerRetry).performClick()
        runFor(2)
        assertEquals(listOf(25, 3), listOf(rows.itemCount, rows.getItemViewType(24)))
    }
}
