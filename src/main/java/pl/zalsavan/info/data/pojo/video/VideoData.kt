package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonClass

/**
 * The tokenizer's answer: the playable formats, duration in seconds and the subtitles URL.
 */
@JsonClass(generateAdapter = true)
data class VideoData(
    val formats: List<VideoFormat>?,
    val adsEnabled: Boolean?,
    val duration: Long?,
    val subtitles: String?,
    val isLive: Boolean?
)
