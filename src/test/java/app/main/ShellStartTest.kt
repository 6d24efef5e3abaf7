/*
 * Runs the app shell from a started app: settings and push settings, the network banner, in-app
 * update prompts, back handling and the status bar colour. Screens are found through screen() and
 * read through shownTexts. up() and back() stand for the toolbar's up arrow and the system back,
 * with runFor letting posted work run. Answers that no real system or store gives here are fed by
 * hand: the notification setting, network info and install states.
 */
package app.main

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.consents.ConsentsFragment
import app.gallery.GalleryFragment
import app.live.LiveTransmissionFragment
import app.ui.main.MainFragment
import fullscreen.FullscreenController
import hilt.ui.PlayerFragment
import hilt.ui.VideoDetailsFragment
import mainread.ReadFragment
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import pl.zalsavan.info.R
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.started
import pl.zalsavan.info.ui.MainActivity
import pl.zalsavan.info.utils.AppLinkHandler
import settings2.SettingsFragment
import settings3.SettingsPushFragment

/** Settings, push settings, the network banner, app updates, back and the status bar, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShellStartTest {
    private val app get() = RuntimeEnvironment.getApplication()


    /**
     * Walks the view tree depth first from the decor view. A hidden view drops its whole subtree
     * and non-text leaves add nothing, so the list holds the shown texts in child order.
     */
    private fun MainActivity.shownTexts(view: View = window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * The up arrow is the toolbar's first ImageButton child. first throws if there is none.
     */
    private fun Toolbar.up() = (0 until childCount).map(::getChildAt).first { it is ImageButton }.performClick()

    private fun back() {
        // Presses back on the activity that started.get() returns, then runFor(1) lets the result
        // settle.
        started.get().onBackPressed()
        runFor(1)
    }

    @Test
    fun settingsOpenThePushSettingsWhichFollowTheSystem() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        (activity.screen() as MainFragment).viewBinding.toolbar.menu.performIdentifierAction(R.id.settings, 0)
        runFor(1)
        val settings = activity.screen() as SettingsFragment
        assertTrue(activity.shownTexts().containsAll(listOf("Uprawnienia", "Powiadomienia push", "Moje zgody")))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // With notifications off in the system, the toggle starts off. Tapping it opens the
        // system's app notification settings for this package.
        notifications.setNotificationsEnabled(false)
        settings.viewBinding.firstItem.root.performClick()
        runFor(1)
        val push = activity.screen() as SettingsPushFragment
        assertFalse(push.viewBinding.toggle.isChecked)
        assertEquals(activity.getString(R.string.settings_push_notifications_off_description), push.viewBinding.label.text)
        push.viewBinding.toggle.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        notifications.setNotificationsEnabled(true)
        // The screen picks up the changed system setting during this pause-to-resume cycle of the
        // activity.
        started.pause().stop().restart().start().resume()
        runFor(1)
        assertTrue(push.viewBinding.toggle.isChecked)
        assertEquals(activity.getString(R.string.settings_push_notifications_on_description), push.viewBinding.label.text)
        // Up leads back one level at a time: push settings to settings, then settings to the main
        // tabs.
        push.viewBinding.toolbar.up()
        runFor(1)
        assertTrue(activity.screen() is SettingsFragment)
        (activity.screen() as SettingsFragment).viewBinding.toolbar.up()
        runFor(1)
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun theBannerShowsLostAndRegainedConnectionsOutsideFullscreen() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Sets the active Wi-Fi network to the given state, broadcasts the change and runs one
        // second so the banner reacts.
        fun network(state: NetworkInfo.DetailedState) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.valueOf(state.name)))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkType", ConnectivityManager.TYPE_WIFI))
            runFor(1)
        }
        val offline = activity.getString(R.string.error_no_connection)
        assertFalse(activity.shownTexts().contains(offline))
        network(NetworkInfo.DetailedState.DISCONNECTED)
        assertTrue(activity.shownTexts().contains(offline))
        // Frames follow the clock, so the 2 s that the banner says so are seen.
        ShadowChoreographer.setPaused(true)
        network(NetworkInfo.DetailedState.CONNECTED)
        assertTrue(activity.shownTexts().contains(activity.getString(R.string.connection_gained)))
        // Three seconds outlast the banner's two, so the regained message is gone.
        runFor(3)
        assertFalse(activity.shownTexts().contains(activity.getString(R.string.connection_gained)))
        network(NetworkInfo.DetailedState.DISCONNECTED)
        // While the banner is disabled the offline text stays hidden even with no connection.
        // Enabling it shows the text again for the connection that is still lost.
        activity.onNetworkBannerEnabled(false)
        runFor(1)
        assertFalse(activity.shownTexts().contains(offline))
        activity.onNetworkBannerEnabled(true)
        runFor(1)
        assertTrue(activity.shownTexts().contains(offline))
    }

    @Test
    fun aDownloadedUpdateAsksForARestartInFrontAndCompletesInTheBackground() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        val message = activity.getString(R.string.message_app_updated)
        assertFalse(activity.shownTexts().contains(message))
        // No store answers here, so the test hands the app's own listener what the store would send.
        val listener = MainActivity::class.java.getDeclaredField("installStateListener").apply { isAccessible = true }.get(activity) as InstallStateUpdatedListener
        // A hand-made DOWNLOADED state, with one byte of one downloaded, is all the listener gets.
        val downloaded = object : InstallState() {
            override fun installStatus() = InstallStatus.DOWNLOADED
            override fun installErrorCode() = 0
            override fun bytesDownloaded() = 1L
            override fun totalBytesToDownload() = 1L
            override fun packageName(): String = activity.packageName
        }
        // Each call to the real library finds no store and logs so.
        fun storeCalls() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("onError(-9)") }
        listener.onStateUpdate(downloaded)
        runFor(1)
        assertTrue(activity.shownTexts().contains(message))
        val before = storeCalls()
        // The snackbar's action makes one call to the update library, seen as one more PlayCore
        // error log.
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(before + 1, storeCalls())
        // The process's ON_STOP (ProcessLifecycleOwner's counts outlive a test under Robolectric).
        activity.appVisibilityObserver.onBackground()
        // The same state after onBackground calls the store straight away, and no message is
        // shown.
        listener.onStateUpdate(downloaded)
        runFor(1)
        assertEquals(before + 2, storeCalls())
        assertFalse(activity.shownTexts().contains(message))
    }

    @Test
    fun backGoesThroughTheScreenFirst() {
        val consents = startApp(null, null, null, seconds = 1).screen() as ConsentsFragment
        // Two history entries give the WebView somewhere to go back to. The first back is spent on
        // goBack and the activity stays; the second back finishes it.
        shadowOf(consents.webView).pushEntryToHistory(shadowOf(consents.webView).lastLoadedUrl)
        shadowOf(consents.webView).pushEntryToHistory("http://127.0.0.1:8078/second.html")
        back()
        assertEquals(1, shadowOf(consents.webView).goBackInvocations)
        assertFalse(started.get().isFinishing)
        back()
        assertTrue(started.get().isFinishing)
        // A fresh start on the live link: back goes from the Watch tab to ReadFragment, then
        // finishes the activity.
        val activity = startApp("info://live", "TC", "48", seconds = 3)
        val main = activity.screen() as MainFragment
        assertTrue(main.childFragmentManager.findFragmentById(R.id.fragment_root) is LiveTransmissionFragment)
        back()
        assertTrue(main.childFragmentManager.findFragmentById(R.id.fragment_root) is ReadFragment)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStatusBarIsBlackOnVideoAndGalleryAndBackLeavesTheFullscreenPlayerFirst() {
        val activity = startApp("info://video/x/7001", "TC", "48", seconds = 3)
        val black = ContextCompat.getColor(activity, R.color.black)
        val player = (activity.screen() as VideoDetailsFragment).childFragmentManager.findFragmentById(R.id.videoContainer) as PlayerFragment
        assertEquals(black, activity.window.statusBarColor)
        // With the player put into fullscreen, the first back only leaves fullscreen and keeps the
        // details screen. The next back returns to the tabs and their usual status bar colour.
        player.fullscreenHandler.onAction()
        back()
        assertEquals(FullscreenController.FullscreenState.OFF, player.fullscreenHandler.state)
        assertTrue(activity.screen() is VideoDetailsFragment)
        back()
        assertTrue(activity.screen() is MainFragment)
        assertEquals(ContextCompat.getColor(activity, R.color.statusBarColor), activity.window.statusBarColor)
        // A gallery link handled directly makes the status bar black again.
        activity.handleAppLink(AppLinkHandler.GalleryLink(500))
        runFor(1)
        assertTrue(activity.screen() is GalleryFragment)
        assertEquals(black, activity.window.statusBarColor)
    }
}
