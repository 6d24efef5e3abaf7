/*
 * Continuation whose body passes the result through ResultUtils.throwOnFailure, then returns it
 * unchanged, without suspending or keeping state.
 */
package app.coroutines

import coroutinecore.Continuation
import coroutinecore.CoroutineContext
import coroutineimpl.BaseSuspendLambda
import corelib.ResultUtils

class PassThroughSuspendLambda(
    completion: Continuation,
    context: CoroutineContext
) : BaseSuspendLambda(completion, context) {
    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        return result
    }
}
