/*
 * Base LiveData that keeps a delayed task queued on a Handler while it has active observers.
 * Subclasses supply refresh(). Going inactive cancels the pending task, so nothing runs while no
 * one observes.
 */
package app.refresh

import android.os.Handler
import androidx.lifecycle.LiveData
import logging2.Logger

abstract class AutoRefreshLiveData<T>(val interval: Long) : LiveData<T>() {

    /**
     * Handler() binds to the looper of the thread that constructs this object.
     */
    private val handler = Handler()
    private val refreshTask = RefreshTask(this)

    final override fun onActive() {
        Logger.log("onActive.")

        scheduleUpdate()
    }

    final override fun onInactive() {
        Logger.run {
            log("onInactive.")
            log("Canceling refreshing")
        }

        handler.removeCallbacks(refreshTask)
    }

    abstract fun refresh()

    fun scheduleUpdate() {
        Logger.log("Scheduling update with interval: $interval miliseconds.")

        handler.run {
            // Removing first leaves at most one pending post, so repeated calls restart the delay
            // instead of stacking tasks.
            removeCallbacks(refreshTask)

            postDelayed(refreshTask, interval)
        }
    }
}
