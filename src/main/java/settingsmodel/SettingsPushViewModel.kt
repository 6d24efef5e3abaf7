/*
 * Holds, for the push settings screen, a NotificationManagerCompat and a PushStatus whose LiveData
 * carries the notification state. The manager is built from the application, so the view model
 * keeps no activity.
 */
package settingsmodel

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of the push settings: whether the system lets the app post notifications.
 */
class SettingsPushViewModel(application: Application) : ViewModel() {

    val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(application)

    val pushStatus = PushStatus()

    /**
     * Holds the last state that the push settings screen read; it writes it on every start.
     */
    class PushStatus {
        // Created with no value: observers get no call until a value is set, and value reads null
        // until then.
        private val status = MutableLiveData<Boolean?>()

        // Exposed as read-only LiveData, so outside code can observe the state but not write it.
        fun liveData(): LiveData<Boolean?> = status
    }
}
