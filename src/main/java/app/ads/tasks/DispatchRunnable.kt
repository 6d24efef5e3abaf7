/*
 * Runs one of four actions on the thread that executes it, chosen by targetKind, with target cast
 * to the type that kind expects. Kind 0 drains a TaskQueue: it takes ready tasks one at a time
 * under the queue's lock, runs each outside the lock, and logs start and end times when FINE
 * logging is on. Kind 1 passes a ConnectionResult to a zacl, kind 2 calls a zzfh's listener when
 * one is set, and any other kind installs a zze as the client of its WebView.
 */
package app.ads.tasks

import android.os.Build
import android.os.RemoteException
import android.webkit.WebViewClient

import b9.h0_2

import com.google.android.gms.ads.internal.client.zzfh
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zze
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zacl

import java.util.logging.Level

class DispatchRunnable(
    val target: Any,
    val targetKind: Int
) : Runnable {

    override fun run() {
        when (targetKind) {
            0 -> {
                val queue = target as TaskQueue
                while (true) {
                    // Take the next task that is ready to run, stop when none is left
                    val task = synchronized(queue) { queue.nextTask() } ?: break

                    // A task with no owner throws here, before anything is logged or run.
                    val owner = task.owner!!
                    // Read once per task, so a task that logs "starting" also logs its matching
                    // end line.
                    val loggable = TaskQueue.logger.isLoggable(Level.FINE)
                    // -1 is only a placeholder; it is replaced before any duration is computed
                    // from it.
                    var startNanos = -1L
                    if (loggable) {
                        startNanos = System.nanoTime()
                        taskLog(task, owner, "starting")
                    }
                    try {
                        // Inner try resubmits this runnable so the queue keeps being drained after
                        // a failing task; outer try logs the failure; both rethrow the same
                        // throwable.
                        try {
                            TaskQueue.runTask(queue, task)
                        } catch (e: Throwable) {
                            // Hand this runnable back to the backend before rethrowing
                            queue.backend.execute(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (loggable) {
                            taskLog(task, owner, "failed a run in " + formatDuration(System.nanoTime() - startNanos))
                        }
                        throw e
                    }
                    // Reached only when the task returns normally.
                    if (loggable) {
                        taskLog(task, owner, "finished run in " + formatDuration(System.nanoTime() - startNanos))
                    }
                }
            }

            1 -> {
                // Status code 4 is fixed; nothing from the target is used to build the result.
                val result = ConnectionResult(4)
                (target as zacl).t.zaa(result)
            }

            2 -> {
                val holder = target as zzfh
                val listener = holder.a
                if (listener != null) {
                    try {
                        // A RemoteException is logged and swallowed, so the runnable still ends
                        // normally.
                        listener.zzc(1)
                    } catch (e: RemoteException) {
                        zzo.zzj("Could not notify onAdFailedToLoad event.", e)
                    }
                }
            }

            else -> {
                // Taken for every targetKind other than 0, 1 and 2.
                val wrapperClient = target as zze
                val webView = wrapperClient.a
                var webViewClient: WebViewClient? = null
                try {
                    zzt.zzc()
                    // API 26 and later read the client directly; older versions need the
                    // "GET_WEB_VIEW_CLIENT" check to pass and a RuntimeException from the lookup
                    // is reported, then turned into IllegalStateException.
                    if (Build.VERSION.SDK_INT >= 26) {
                        webViewClient = webView.webViewClient
                    } else {
                        if (!h0_2.b("GET_WEB_VIEW_CLIENT")) {
                            throw IllegalStateException("getWebViewClient not supported")
                        }
                        try {
                            webViewClient = x2.e_2.e(webView)
                        } catch (e: RuntimeException) {
                            zzt.zzh().zzg(e, "AdUtil.getWebViewClient")
                            throw IllegalStateException("getWebViewClient not supported")
                        }
                    }
                } catch (unused: IllegalStateException) {
                    return
                }
                // Identity check keeps the wrapper from being installed twice and from storing
                // itself in d.
                if (webViewClient !== wrapperClient) {
                    // A null current client leaves d as it was.
                    if (webViewClient != null) {
                        wrapperClient.d = webViewClient
                    }
                    webView.webViewClient = wrapperClient
                    wrapperClient.a()
                }
            }
        }
    }
}
