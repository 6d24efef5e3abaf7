/*
 * Publishes foreground state as LiveData: true on lifecycle start, false on stop. It holds no
 * value before the first event. Assigning value needs the main thread.
 */
package app.consent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

class AppVisibilityObserver : LifecycleObserver {
    val visible = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        visible.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        visible.value = true
    }
}
