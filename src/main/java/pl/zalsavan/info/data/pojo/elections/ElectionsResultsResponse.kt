package pl.zalsavan.info.data.pojo.elections

import com.squareup.moshi.JsonClass

/**
 * chart arrives as an ElectionsChart, which ElectionsResultsTypeAdapter turns into results.
 */
@JsonClass(generateAdapter = true)
data class ElectionsResultsResponse(val chart: ElectionsResults?)
