/*
 * Wraps one object and casts it to whatever type the called interface needs: a CountDownLatch for
 * task callbacks, a MutableState of LoadState for state tracking, a List for the timed-items view,
 * or a BiConsumer for the remote call. The Int constructor builds a state holder starting at
 * IdleState.DEFAULT for kind 3 and a one-count latch for any other kind.
 */
package tasks

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import flow.MutableState
import flow.MutableStates
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kotlin.NoWhenBranchMatchedException
import loading.FinalState
import loading.IdleState
import loading.LoadState
import loading.ProgressState
import loading.ResetState
import playerutil.Assertions
import timeline.TimedItems

class StateCallbackAdapter(wrapped: Any) :
    OnSuccessListener<Any?>,
    RemoteCall<Api.AnyClient, Any?>,
    OnCanceledListener,
    OnFailureListener,
    TimedItems {
    private val wrapped: Any

    constructor(kind: Int) : this(
        when (kind) {
            3 -> MutableStates.of(IdleState.DEFAULT)
            else -> CountDownLatch(1)
        },
    )

    /**
     * Success, cancel and failure all count the latch down the same way, so a waiter wakes on any
     * outcome without learning which one.
     */
    override fun onSuccess(result: Any?) {
        (wrapped as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (wrapped as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (wrapped as CountDownLatch).countDown()
    }

    /**
     * Exposes a single item at offset 0; any other index fails the assertion.
     */
    override fun offsetOf(i: Int): Long {
        Assertions.checkArgument(i == 0)
        return 0
    }

    override fun rankOf(j: Long): Int {
        // For example, j = -5 gives 0 and j = 0 gives -1.
        return if (j < 0) 0 else -1
    }

    override fun getItems(j: Long): List<*>? {
        // Non-negative times return the wrapped list; negative times return an empty list.
        return if (j >= 0) wrapped as List<*>? else Collections.emptyList<Any>()
    }

    override fun getCount(): Int {
        return 1
    }

    val state: LoadState
        get() = (wrapped as MutableState).getValue() as LoadState

    /**
     * Retries until compareAndSet succeeds, so a state changed by another thread between the read
     * and the write is evaluated again.
     */
    fun setState(newState: LoadState) {
        val flow = wrapped as MutableState
        while (true) {
            val oldState = flow.getValue()
            // Reset and the default idle state accept any new state, progress only moves forward,
            // and a final state never changes. From progress 40, a new 30 keeps 40, while 60
            // replaces it.
            val nextState: Any? = when (oldState) {
                is ResetState, IdleState.DEFAULT -> {
                    newState
                }
                is ProgressState -> {
                    if (newState.progress <= oldState.progress) {
                        oldState
                    } else {
                        newState
                    }
                }
                is FinalState -> {
                    oldState
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
            if (flow.compareAndSet(oldState, nextState)) {
                break
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(client: Api.AnyClient, objectTaskCompletionSource: TaskCompletionSource<Any?>) {
        (wrapped as BiConsumer<Api.AnyClient, TaskCompletionSource<Any?>>).accept(client, objectTaskCompletionSource)
    }

    init {
        this.wrapped = wrapped
    }
}
