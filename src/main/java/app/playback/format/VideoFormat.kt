/*
 * A mutable quality entry whose url and bitrate are set after construction.
 */
package app.playback.format

/**
 * One MP4 variant of a video; the quality menu labels it by its bitrate, e.g. 1500000 gives
 * "1500 kbps".
 */
class VideoFormat : StreamFormat {
    override var url: String? = null
    var bitrate: Long = 0

    /**
     * Integer division drops the remainder, so 1999 gives "1 kbps" and an unset bitrate gives "0
     * kbps".
     */
    override val label: String
        get() = "${bitrate / 1000} kbps"
}
