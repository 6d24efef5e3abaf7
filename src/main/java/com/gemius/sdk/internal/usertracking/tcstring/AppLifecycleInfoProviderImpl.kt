/*
 * Turns process lifecycle events into foreground and background callbacks to registered listeners.
 * enable attaches one shared observer to ProcessLifecycleOwner and disable detaches it. Listeners
 * can be added or removed at any time.
 */
package com.gemius.sdk.internal.usertracking.tcstring

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.gemius.sdk.internal.log.SDKLog
import java.util.concurrent.CopyOnWriteArraySet

open class AppLifecycleInfoProviderImpl : AppLifecycleInfoProvider {

    /**
     * Dispatch iterates a snapshot, so listeners may remove themselves during a callback.
     * Duplicates are stored once, and null entries are skipped at dispatch.
     */
    private val listeners = CopyOnWriteArraySet<AppLifecycleInfoProvider.Listener?>()

    override fun addListener(listener: AppLifecycleInfoProvider.Listener?) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AppLifecycleInfoProvider.Listener?) {
        listeners.remove(listener)
    }

    override fun enable() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    override fun disable() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // If enable runs while the app is already started, the registry replays onStart to the new
        // observer at once.
        override fun onStart(owner: LifecycleOwner) {
            SDKLog.v(TAG, "App is in foreground")
            listeners.forEach { it?.onAppEnteredForeground() }
        }

        override fun onStop(owner: LifecycleOwner) {
            SDKLog.v(TAG, "App is in background")
            listeners.forEach { it?.onAppEnteredBackground() }
        }
    }

    companion object {
        private const val TAG = "AppLifecycleInfoProvide"
    }
}
