package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

/**
 * A tab of the Read screen. web_url is the page that a DIRECTORY_WEBVIEW category shows.
 */
@JsonClass(generateAdapter = true)
data class MediaCategory(
    val id: Long,
    val title: String?,
    val type: MediaCategoryType?,
    val web_url: String?
)
