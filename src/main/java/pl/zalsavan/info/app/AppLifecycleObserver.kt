/*
 * Publishes as LiveData whether the observed lifecycle is started: ON_START sets true and ON_STOP
 * sets false, and the value is unset before the first event.
 */
package pl.zalsavan.info.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver : LifecycleObserver {

    val foreground = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // Setting value directly needs the main thread, where lifecycle callbacks are delivered.
        foreground.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        foreground.value = true
    }

}
