/*
 * The raw chart: results refer to committees by id, and either list may be null.
 */
package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElectionsChart(
    val title: String?,
    val description: String?,
    val results: List<CommiteeResult>?,
    val committees: List<Commitee>?
)
