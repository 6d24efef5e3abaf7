/*
 * Immutable holder for a video's identifiers, timing values and live flag, plus fixed defaulted
 * values; as a data class it gets equality, copy and toString.
 */
package app.metadata

/**
 * Only the defaulted properties may be omitted; every nullable one and isLive must always be
 * passed, even as null.
 */
data class VideoMetadata(
    val id: String?,
    val name: String?,
    val typology: String?,
    val series: String?,
    val spi: String?,
    // Fixed player identification values
    val sp: String = "PLAYER EXAMPLE NEWS ANDROID",
    val sps: String = "",
    val spd: String = "PLAYER EXAMPLE NEWS ANDROID",
    val scp: Int = 1,
    val eca: Int = 1,
    val spr: String = "",
    val spv: String = "",
    val spis: Int = 1,
    val sctb: String?,
    val sctt: Int?,
    val scts: Long?,
    val duration: Long?,
    val isLive: Boolean,
)
