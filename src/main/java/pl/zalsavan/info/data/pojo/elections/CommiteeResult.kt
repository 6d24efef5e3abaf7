/*
 * One committee's result value, linked to its Commitee by committeeId.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommiteeResult(val committeeId: Long, val value: Float)
