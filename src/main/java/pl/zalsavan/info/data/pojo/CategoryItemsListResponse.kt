package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

/**
 * One page of a category's articles, with the category's header (null when it has none).
 */
@JsonClass(generateAdapter = true)
data class CategoryItemsListResponse(val items: List<MediaElement>?, val header: CategoryHeader?)
