package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

/**
 * The banner above a category's list. backgroundColor is "#RRGGBB".
 */
@JsonClass(generateAdapter = true)
data class CategoryHeader(
    val backgroundUrl: String?,
    val logoUrl: String?,
    val backgroundColor: String?,
    val targetText: String?,
    val targetType: CategoryTarget?,
    val targetUrl: String?
)
