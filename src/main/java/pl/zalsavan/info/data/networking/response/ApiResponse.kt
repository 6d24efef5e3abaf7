/*
 * Envelope pairing API data of type T with an optional error; success is judged only by error
 * being null.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
	@Json(name = "error") var error: ApiError?,
	@Json(name = "data") var data: T
) {
	val isSuccessfull: Boolean
		get() {
			return error == null
		}
}
