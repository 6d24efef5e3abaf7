/*
 * A single-method receiver of consent strings, which may be null.
 */
package channels

/**
 * Takes the TC strings that TcStringPreferenceListener reads, for the flow that TcStringFlow feeds.
 */
fun interface ConsentSink {
    fun submit(tcString: String?)
}
