/*
 * Tests the Watch tab through a started app. The video repository's api is replaced by a
 * java.lang.reflect.Proxy that logs each method name into calls and forwards the call. Calls go to
 * the served api, or to one bound to an unreachable address when failing says so. openWatchTab
 * must run before main, live or player is read, since it sets activity. The cases cover the live
 * player, the programme guide with its snapping, paged videos and refresh; errors with retries and
 * opening a video; and the player's fullscreen.
 */
package app.live

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.MediaApi
import app.media.StandInWiring
import app.media.StandInWiring.await
import app.ui.main.MainFragment
import com.google.android.exoplayer2.Player
import hilt.ui.VideoDetailsFragment
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import resource.Resource

/** The Watch tab from the app's start, the content API's calls counted and, where a case says so, failing as an unreachable server's. */
@RunWith(RobolectricTestRunner::class)
class LiveTabTest {
    /**
     * A copy-on-write list lets the proxy add names from whatever thread makes a call while the
     * test counts or clears them.
     */
    private val calls = CopyOnWriteArrayList<String>()
    /**
     * Takes the method name and its arguments. It is read anew at each call, so changing it
     * mid-test affects only later calls.
     */
    private var failing: (String, Array<out Any?>) -> Boolean = { _, _ -> false }
    private lateinit var activity: MainActivity
    private val main get() = activity.screen() as MainFragment
    /**
     * single() fails the test if the tab holds no such fragment or more than one.
     */
    private val live get() = main.childFragmentManager.fragments.filterIsInstance<LiveTransmissionFragment>().single()
    private val player get() = live.childFragmentManager.fragments.filterIsInstance<LivePlayerFragment>().single()

    private fun openWatchTab() {
        val repository = (RuntimeEnvironment.getApplication() as App).component.videoRepositoryProvider.get()
        val served = repository.api
        val unreachable = StandInWiring.retrofit("http://127.0.0.1:9/").create(MediaApi::class.java)
        // The proxy goes in before startApp so the tab's first loads already pass through it. A
        // Java proxy gets null args for a method without parameters, hence orEmpty on both uses.
        repository.api = Proxy.newProxyInstance(MediaApi::class.java.classLoader, arrayOf(MediaApi::class.java)) { _, method, args ->
            calls += method.name
            method.invoke(if (failing(method.name, args.orEmpty())) unreachable else served, *args.orEmpty())
        } as MediaApi
        activity = startApp(null, "TC", "48", seconds = 3)
        main.viewBinding.bottomMenu.clWatch.performClick()
        runFor(3)
    }

    private fun shown(vararg views: View) = views.map { it.isShown }

    @Test
    fun theTabShowsTheLivePlayerTheGuideAndThePagedVideosAndRefreshes() {
        openWatchTab()
        assertEquals("http://127.0.0.1:8077/media/live.m3u8", player.viewModel.mediaSources!!.videoFormats.single().url)
        // The stand-in's live playlist plays, with no error layer over it.
        val exo = player.playbackControl.exoPlayer!!
        // The stream must be live, ready and playing.
        assertTrue(exo.isCurrentMediaItemLive && exo.playbackState == Player.STATE_READY && exo.isPlaying)
        assertFalse(player.view!!.findViewById<View>(R.id.errorContainer).isShown)
        assertEquals("Info na żywo", main.viewBinding.tvLiveTitle.text)
        // The stand-in's guide has eight programmes around now; the fourth is on air, marked and scrolled to.
        assertEquals(8, live.epgAdapter.itemCount)
        val onAir = live.viewBinding.rvEpgList.findViewHolderForAdapterPosition(3) as epg.EpgAdapter.EpgViewHolder
        // A left edge of 0 means the on-air row sits at the start of the guide.
        assertEquals(0, onAir.itemView.left)
        assertEquals(activity.getString(R.string.now_upper_case), onAir.label.text)
        // A scroll that stops between two programmes snaps one of them to the start.
        live.viewBinding.rvEpgList.smoothScrollBy(onAir.itemView.width / 3, 0)
        runFor(1)
        // After scrolling by a third of a row and settling, exactly one child has its left edge
        // within the first half row, and that edge is at 0.
        assertEquals(listOf(0), live.viewBinding.rvEpgList.children.map { it.left }.filter { it in 0..onAir.itemView.width / 2 }.toList())
        // More than the first page of 20, with no footer once all have come.
        val videos = live.adapter.itemCount
        assertTrue(videos > 20 && !live.adapter.hasFooter())

        val guides = calls.count { it == "getLiveEpg" }
        // Five idle minutes on the main looper bring exactly one more guide fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        runFor(1)
        assertEquals(guides + 1, calls.count { it == "getLiveEpg" })

        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, so the tab's refresh runs without a swipe gesture.
        calls.clear()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(live.viewBinding.swipeRefresher) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        runFor(2)
        // A refresh asks again for the videos and the guide and nothing else, and the list ends at
        // the same count as before.
        assertEquals(setOf("getVideos", "getLiveEpg"), calls.toSet())
        assertEquals(videos, live.adapter.itemCount)
    }

    @Test
    fun anErrorShowsTheRetriesAndATappedVideoOpensItsDetails() {
        // Every call fails, so the tab shows its retry group and the player shows the connection
        // message.
        failing = { _, _ -> true }
        openWatchTab()
        assertEquals(View.VISIBLE, live.viewBinding.includeRetry.retryGroup.visibility)
        assertEquals(activity.getString(R.string.check_connection), player.view!!.findViewById<TextView>(R.id.errorTitleTextView).text)

        // The second page fails: its footer offers the retry.
        failing = { name, args -> name == "getVideos" && args[0] == 2 }
        // The retry loads the first page. The 21 items are its 20 videos plus the footer of the
        // failed second page.
        live.viewBinding.includeRetry.retryButton.performClick()
        runFor(1)
        assertEquals(View.GONE, live.viewBinding.includeRetry.retryGroup.visibility)
        assertEquals(21, live.adapter.itemCount)
        failing = { _, _ -> false }
        // Position 20 is the footer. Scrolling there binds it, so its containerRetry view can be
        // clicked.
        live.viewBinding.rvVideoList.scrollToPosition(20)
        runFor(1)
        live.viewBinding.rvVideoList.findViewHolderForAdapterPosition(20)!!.itemView.findViewById<View>(R.id.containerRetry).performClick()
        runFor(1)
        assertTrue(live.adapter.itemCount > 21 && !live.adapter.hasFooter())

        live.viewBinding.rvVideoList.scrollToPosition(0)
        runFor(1)
        live.viewBinding.rvVideoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runFor(1)
        val details = activity.screen() as VideoDetailsFragment
        // The first video's id reaches the details screen as its ARGS_ARTICLE_ID argument.
        assertEquals(7001L, details.requireArguments().getLong("ARGS_ARTICLE_ID"))
        // Back on the tab, its start fetches the live stream that had failed.
        activity.onBackPressed()
        // The test waits for the videos to load again before it checks the stream.
        live.viewModel.videosLiveData.await { it?.status == Resource.Status.SUCCESS }
        runFor(1)
        assertEquals("http://127.0.0.1:8077/media/live.m3u8", player.viewModel.mediaSources!!.videoFormats.single().url)
    }

    @Test
    fun thePlayersFullscreenHidesTheRestAndItsButtonOrBackRestoresIt() {
        openWatchTab()
        val banner = activity.findViewById<View>(R.id.networkStatus)
        // With no active network and a noConnectivity broadcast the banner shows, so it is among
        // the views that fullscreen must hide.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("noConnectivity", true))
        runFor(1)
        // These five views, the network banner among them, are what fullscreen hides and what
        // leaving it restores.
        val chrome = arrayOf(main.viewBinding.appBar, main.viewBinding.bottomBar, live.viewBinding.rvEpgList, live.viewBinding.rvVideoList, banner)
        assertEquals(List(5) { true }, shown(*chrome))
        val button = player.playerView.mainControlsLayer.binding.actionButton
        // Fullscreen is left once by back and once by the same button. Each round must hide all
        // five views and give the frame the main view's full height, then show them again.
        for (leave in listOf({ activity.onBackPressed() }, { button.performClick() })) {
            button.performClick()
            runFor(1)
            assertEquals(List(5) { false }, shown(*chrome))
            assertEquals(main.view!!.height, live.viewBinding.frame.height)
            leave()
            runFor(1)
            assertEquals(List(5) { true }, shown(*chrome))
        }
        // Outside fullscreen the frame is again shorter than the main view.
        assertTrue(main.view!!.height > live.viewBinding.frame.height)
    }
}
