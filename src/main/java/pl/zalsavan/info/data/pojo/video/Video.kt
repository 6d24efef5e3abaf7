package pl.zalsavan.info.data.pojo.video

/**
 * A video's details with the tokenizer's answer that its videoAccessData pointed at.
 */
data class Video(val videoDetail: VideoDetail, val videoTokenizerData: VideoData)
