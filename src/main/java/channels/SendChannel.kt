/*
 * Declares a channel's send side, plus a static extension helper that calls closeOrCancel(false,
 * null) on a ChannelImpl.
 */
package channels

interface SendChannel<in E> {

    fun offer(element: E): Any

    suspend fun send(element: E)

    fun isClosedForSend(): Boolean

    fun invokeOnClose(handler: CloseHandler)

    class SendChannelHelper {
        companion object {
            @JvmStatic
            fun ChannelImpl<*>.notifyClosed() {
                closeOrCancel(false, null)
            }
        }
    }
}
