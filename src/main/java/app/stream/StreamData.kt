/*
 * A mutable holder for a stream's address, its start offset in seconds and its display labels, all
 * nullable.
 */
package app.stream

class StreamData {

    var url: String? = null
    var offsetSec: Long? = null

    var title: String? = null
    var subtitle: String? = null
    var mediaType: String? = null
}
