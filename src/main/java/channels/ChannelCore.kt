/*
 * Declares a receive side: suspending receive, cancellation with cause, untyped onReceive.
 */
package channels

import java.util.concurrent.CancellationException

interface ChannelCore<out E> {

    suspend fun receiveOrNull(): Any?

    fun cancel(cause: CancellationException?)

    fun onReceive(): Any?
}
