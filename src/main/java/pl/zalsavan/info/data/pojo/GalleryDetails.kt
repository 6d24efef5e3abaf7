/*
 * A parsed gallery; title, lead and images may each be absent.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalleryDetails(val title: String?, val lead: String?, val images: List<GalleryImage>?)
