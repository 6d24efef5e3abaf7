/*
 * Turns a Uri into a typed DeepLink chosen by its host, or throws InvalidDeepLinkException. The
 * "live" host needs nothing else. "gallery" and "video" take a numeric id from the second path
 * segment, or from the "id" query parameter when that segment is absent or empty, while "news"
 * reads only the query parameter. A missing, empty or unknown host, a missing id and a non-numeric
 * id all end in the same exception and message.
 */
package pl.zalsavan.info.utils

import android.net.Uri

object AppLinkHandler {

    sealed interface DeepLink

    class InvalidDeepLinkException(message: String) : Exception(message)

    @JvmStatic
    @Throws(InvalidDeepLinkException::class)
    fun parse(uri: Uri): DeepLink {
        /**
         * An empty host throws here, and a null host skips ifEmpty and reaches the else branch.
         */
        return when (uri.host?.ifEmpty { throw InvalidDeepLinkException("DeepLink not supported") }) {
            "live" -> LiveLink()
            "gallery" -> {
                // For example, a path /items/42 gives segments [items, 42] and the id "42". A
                // single segment such as /42 falls back to ?id=.
                val id = uri.pathSegments.let { paths ->
                    val segmentId = if (!paths.isNullOrEmpty() && paths.size > 1) {
                        paths[1]
                    } else null
                    // Both sources are mapped to null when empty, so only a non-empty value passes
                    // the elvis throw.
                    segmentId.orEmpty().ifEmpty { uri.getQueryParameter("id").orEmpty().ifEmpty { null } }
                        ?: throw InvalidDeepLinkException("DeepLink not supported")
                }

                try {
                    // toLong rejects text such as "abc" and values outside the Long range, and
                    // both are rethrown as InvalidDeepLinkException.
                    GalleryLink(id.toLong())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    throw InvalidDeepLinkException("DeepLink not supported")
                }
            }
            "video" -> {
                val id = uri.pathSegments.let { paths ->
                    val segmentId = if (!paths.isNullOrEmpty() && paths.size > 1) {
                        paths[1]
                    } else null
                    segmentId.orEmpty().ifEmpty { uri.getQueryParameter("id").orEmpty().ifEmpty { null } }
                        ?: throw InvalidDeepLinkException("DeepLink not supported")
                }

                try {
                    VideoLink(id.toLong())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    throw InvalidDeepLinkException("DeepLink not supported")
                }
            }
            "news" -> {
                // Path segments are not consulted for news links.
                val id = uri.getQueryParameter("id").orEmpty().ifEmpty { null }
                    ?: throw InvalidDeepLinkException("DeepLink not supported")
                try {
                    NewsLink(id.toLong())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    throw InvalidDeepLinkException("DeepLink not supported")
                }
            }
            else -> throw InvalidDeepLinkException("DeepLink not supported")
        }
    }

    class LiveLink : DeepLink
    class DeepLinkNone
    class GalleryLink(val id: Long) : DeepLink
    class VideoLink(val id: Long) : DeepLink
    class NewsLink(val id: Long) : DeepLink
}
