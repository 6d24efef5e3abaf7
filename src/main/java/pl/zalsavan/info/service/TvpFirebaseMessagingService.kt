/*
 * Turns incoming push messages into a single system notification that opens MainActivity. The
 * service gets its NotificationHelper injected in onCreate, before any message arrives.
 * onMessageReceived drops messages that lack a title or body, forwards an optional deeplink as an
 * intent extra, builds the notification and posts it.
 */
package pl.zalsavan.info.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.componentholder.ComponentHolder
import javax.inject.Inject
import logging2.Logger
import notification.NotificationHelper
import pl.zalsavan.info.R
import pl.zalsavan.info.ui.MainActivity

class TvpFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var notifications: NotificationHelper

    /**
     * Injection must follow super.onCreate and come before onMessageReceived uses notifications.
     * It requires the application to be a ComponentHolder whose component is a
     * MessagingServiceInjector, or the casts throw.
     */
    override fun onCreate() {
        super.onCreate()
        ((application as ComponentHolder).generatedComponent() as MessagingServiceInjector).inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.forest.d("Push Message received")

        val title = message.notification?.title
        val body = message.notification?.body
        // Messages with only a data payload, or with an empty title or body, produce no
        // notification.
        if (title == null || title.isEmpty()
                || body == null || body.isEmpty()) {
            return
        }

        val data = Bundle()

        // Only the deeplink key is copied from the data payload; every other entry is ignored.
        val deeplink = message.data["deeplink"]
        deeplink?.let { data.putString("deeplink", deeplink) }

        val context = notifications.context
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // SINGLE_TOP delivers the intent to an existing MainActivity at the top of the stack
        // instead of starting a second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtras(data)
        // FLAG_ONE_SHOT allows the intent to fire only once. FLAG_UPDATE_CURRENT puts this push's
        // extras into a pending intent that an earlier push left unsent. An explicit mutability
        // flag is required from Android 12 on.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The builder and the channel below use the same id, so the notification lands in that
        // channel on Android 8 and later.
        val channelId = context.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setColorized(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)

        // Channels exist only from Android 8 on; creating one whose id already exists does not
        // reset settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // With the fixed id 999, each new push replaces the notification of the previous one.
        notifications.notificationManager.notify(999, builder.build())
    }
}
