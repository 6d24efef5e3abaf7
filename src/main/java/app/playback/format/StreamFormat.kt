/*
 * Adds a stream address, which may be null, to the labelled format it extends.
 */
package app.playback.format

/**
 * A quality that is a stream of its own, such as one MP4 file of a video.
 */
interface StreamFormat : video.VideoFormat {
    val url: String?
}
