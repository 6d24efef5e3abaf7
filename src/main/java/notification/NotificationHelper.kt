/*
 * Keeps the application as its context and a NotificationManagerCompat made from it, both created
 * once with the helper.
 */
package notification

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the app's notifications.
 */
class NotificationHelper(application: Application) {
    val context: Context = application

    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(application)
}
