/*
 * Turns a Video into MediaSources: one VideoSource per tokenizer format, sorted by bitrate, plus
 * duration, subtitles, an optional ad URL and a media description.
 */
@file:JvmName("VideoKt")

package pl.zalsavan.info.data.pojo.video

import app.playback.model.MediaDescription
import app.playback.model.MediaSources
import app.playback.model.VideoSource

fun Video.toSources(): MediaSources {
    val list = ArrayList<VideoSource>()
    videoTokenizerData.formats?.forEach { format ->
        list.add(VideoSource(format.totalBitrate, format.mimeType, format.url))
    }
    // Sorts in descending order, so formats at 3000 and 5000 come out as 5000 and then 3000.
    if (list.size > 1) {
        list.sortWith { first, second -> second.totalBitrate.compareTo(first.totalBitrate) }
    }
    // A null or false adsEnabled both leave the VAST URL out.
    val vastUrl = if (videoTokenizerData.adsEnabled == true) {
        videoDetail.videoAccessData.vastUrl
    } else null

    return MediaSources(
            list,
            videoTokenizerData.duration,
            vastUrl,
            videoTokenizerData.subtitles,
            MediaDescription(
                    videoDetail.title ?: "",
                    videoTokenizerData.subtitles,
                    videoDetail.image_url,
                    videoTokenizerData.isLive ?: false
            )
    )
}
