package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonClass

/**
 * colorHex is "#RRGGBB".
 */
@JsonClass(generateAdapter = true)
data class Commitee(
    val id: Long,
    val colorHex: String?,
    val title: String?,
    val shortTitle: String?,
    val image: String?
)
