/*
 * A video's details; id and videoAccessData are required, so a response missing either one fails
 * to parse.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetail(
    val id: Long,
    val title: String?,
    val image_url: String?,
    val web_url: String?,
    val breadcrumbs: List<Website>?,
    val website: Website?,
    val videoAccessData: VideoAccessData
)
