/*
 * One gallery image, given by its URL, which may be null.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalleryImage(val url: String?)
