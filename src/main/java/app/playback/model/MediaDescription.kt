/*
 * Immutable display details for a media item, with value equality over all four fields and a
 * matching hash, so equal descriptions work as map keys and in MediaSources comparisons.
 */
package app.playback.model

class MediaDescription(
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val isLive: Boolean
) {
    override fun toString(): String {
        return "MediaDescription(title=$title, subtitle=$subtitle, imageUrl=$imageUrl, isLive=$isLive)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaDescription) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (isLive != other.isLive) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null subtitle or imageUrl hashes as 0, which matches equals treating two nulls as
        // equal.
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + isLive.hashCode()
        return result
    }
}
