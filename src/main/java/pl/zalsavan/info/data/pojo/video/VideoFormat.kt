/*
 * url, adaptive and mimeType are required; missing bitrates default to 0 and downloadable defaults
 * to false.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoFormat(
    val url: String,
    val adaptive: Boolean,
    val mimeType: String,
    val totalBitrate: Long = 0,
    val audioBitrate: Long = 0,
    val videoBitrate: Long = 0,
    val downloadable: Boolean = false
)
