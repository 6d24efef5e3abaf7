/*
 * Adapts a Continuation2 of ChannelResult into a CancellationWaiter by forwarding
 * invokeOnCancellation unchanged to delegate.
 */
package channels

import concurrency.SelectInstance
import coroutines.CancellationWaiter
import coroutines.Continuation2

class ChannelWrapper<E>(@JvmField val delegate: Continuation2<ChannelResult<E>>) : CancellationWaiter {
    override fun invokeOnCancellation(select: SelectInstance<*>, index: Int) = delegate.invokeOnCancellation(select, index)
}
