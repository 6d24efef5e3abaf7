/*
 * Picks a media item's video sources by MIME type; the filter sits in the companion, so callers
 * need no instance.
 */
package app.playback.helpers

import app.playback.model.MediaSources
import app.playback.model.VideoSource

class SourceHelper(val mode: Int) {
    companion object {
        /**
         * Keeps the list order. The MIME type is matched ignoring case, since the API writes
         * e.g. "application/x-mpegURL".
         */
        fun filterByMimeType(sources: MediaSources, mimeType: String): List<VideoSource> =
            sources.videoFormats.filter { it.mimeType.equals(mimeType, ignoreCase = true) }
    }
}
