package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonClass

/**
 * tokenizerUrl is the absolute address of the video's VideoData.
 */
@JsonClass(generateAdapter = true)
data class VideoAccessData(val tokenizerUrl: String, val vastUrl: String?)
