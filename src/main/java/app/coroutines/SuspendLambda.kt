/*
 * Suspend lambda state machine like ReceiverSuspendLambda, but built on BaseSuspendLambda with a
 * CoroutineContext. label steps 0 → 1 → 2: the first resume calls block(receiver, this), the
 * second returns the result, and any later resume throws IllegalStateException. Every step runs
 * ResultUtils.throwOnFailure on the incoming result first.
 */
package app.coroutines

import coroutinecore.Continuation
import coroutinecore.CoroutineContext
import coroutineimpl.BaseSuspendLambda
import corelib.ResultUtils
import functions.SuspendFunction

class SuspendLambda(
    completion: Continuation,
    context: CoroutineContext,
    @JvmField val block: SuspendFunction,
    @JvmField val receiver: Continuation
) : BaseSuspendLambda(completion, context) {
    /**
     * 0 means not started, 1 means block started, and 2 means completed.
     */
    @JvmField
    var label = 0

    // Starts the block on the first resume; the second resume hands back its result.
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                // label is set before block is called, so a resume arriving during or after it
                // takes case 1.
                label = 1
                ResultUtils.throwOnFailure(result)
                block(receiver, this)
            }
            1 -> {
                label = 2
                ResultUtils.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
