/*
 * Context-free continuation that checks the result with ResultUtils.throwOnFailure, then returns
 * it unchanged.
 */
package app.coroutines

import coroutinecore.Continuation
import coroutineimpl.BaseContinuation
import corelib.ResultUtils

class UnitSuspendContinuation(completion: Continuation) : BaseContinuation(completion) {
    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        return result
    }
}
