/*
 * Holds a website's nullable id and title, mapping the JSON key _id to id.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Website(
        @Json(name = "_id") val id: Long?,
        @Json(name = "title") val title: String?
)
