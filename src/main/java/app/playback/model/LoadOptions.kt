/*
 * Immutable options for loading playback: a start position in milliseconds and whether to start
 * playing. Instances are compared and hashed by both fields.
 */
package app.playback.model

class LoadOptions(
    // Marks an unset position.
    val positionMs: Long = -9223372036854775807L,
    val autoPlay: Boolean = true
) {
    companion object {
        @JvmField
        val DEFAULT = LoadOptions()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadOptions) return false

        if (positionMs != other.positionMs) return false
        if (autoPlay != other.autoPlay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionMs.hashCode()
        result = 31 * result + autoPlay.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadOptions(positionMs=$positionMs, autoPlay=$autoPlay)"
    }
}
