package pl.zalsavan.info.service

import android.app.Instrumentation
import android.app.NotificationManager
import app.gallery.GalleryFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.info.R
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.ui.MainActivity

/** Push messages as FCM hands them to the app's messaging service, while the app shows its main tabs. */
@RunWith(RobolectricTestRunner::class)
class PushStartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    private fun push(title: String, body: String, deeplink: String) = Robolectric.setupService(TvpFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("gcm.n.e" to "1", "gcm.n.title" to title, "gcm.n.body" to body, "deeplink" to deeplink)).build())

    @Test
    fun aPushPostsANotificationWhoseTapOpensItsOwnLink() {
        val activity = startApp(null, "TC", "48", seconds = 3)
        push("Galeria", "", "info://live")
        assertEquals(0, notifications.size())
        push("Na żywo", "Oglądaj teraz", "info://live")
        push("Galeria", "Jesień w parkach", "info://gallery/g/500")
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertTrue(manager.getNotificationChannel(notification.channelId) != null)
        notification.contentIntent.send()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        Instrumentation().callActivityOnNewIntent(activity, tap)
        runFor(1)
        assertTrue(activity.screen() is GalleryFragment)
    }
}
