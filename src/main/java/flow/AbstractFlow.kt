/*
 * Base flow: collect wraps the caller's collector in a SafeFlowCollector bound to
 * coroutineContext, then hands it to collectSafely.
 */
package flow

import internals.SafeFlowCollector
import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlow<T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeFlowCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // In finally, so release happens even when collectSafely throws.
            safeCollector.releaseIntercepted()
        }
    }

    abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
