/*
 * Generic list envelope; items is null when the field is absent.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListResponse<T>(val items: List<T>?)
