/*
 * A guide entry; isCurrent compares the device clock with a half-open range, so with start 1000
 * and end 2000 the time 2000 is no longer current.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

/**
 * One programme of the live channel; startTime and endTime are epoch milliseconds.
 */
@JsonClass(generateAdapter = true)
data class EpgItem(val id: Long, val title: String?, val startTime: Long, val endTime: Long) {

    fun isCurrent(): Boolean = System.currentTimeMillis() in startTime until endTime
}
