package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

/**
 * An article or a video in a list. releaseDate is in epoch milliseconds; the image URLs may hold
 * {width} and {height} placeholders.
 */
@JsonClass(generateAdapter = true)
data class MediaElement(
    val id: Long,
    val title: String?,
    val category: MediaCategory?,
    val releaseDate: Long,
    val image_url: String?,
    val image_16x9_url: String?,
    val playable: Boolean?,
    val driverType: DriverType?,
    val web_url: String?
)
