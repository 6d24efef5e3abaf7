/*
 * Fills the {width} and {height} tokens in an image URL. Null input returns null.
 */
package format

object PlaceholderReplacer {
    private val widthPlaceholderLength = "{width}".length
    private val heightPlaceholderLength = "{height}".length

    fun replacePlaceholders(width: Int, height: Int, url: String?): String? {
        if (url == null) {
            return null
        }
        var startIndex: Int
        val sb = StringBuilder(url)

        // Only the first occurrence of each token is replaced. For example,
        // "img?w={width}&h={height}" with 300 and 200 becomes "img?w=300&h=200".
        startIndex = sb.indexOf("{width}")
        if (startIndex != -1) {
            sb.replace(startIndex, startIndex + widthPlaceholderLength, width.toString())
        }

        startIndex = sb.indexOf("{height}")
        if (startIndex != -1) {
            sb.replace(startIndex, startIndex + heightPlaceholderLength, height.toString())
        }

        return sb.toString()
    }
}
