/*
 * Error payload from the API; code and message stay null when absent.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    var code: Int? = null,
    var message: String? = null,
)
