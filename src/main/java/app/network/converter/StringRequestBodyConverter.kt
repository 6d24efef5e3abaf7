/*
 * Retrofit converter that sends any value as its toString text in a UTF-8 text/plain body, so the
 * Int 42 becomes the body 42.
 */
package app.network.converter

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

object StringRequestBodyConverter : Converter<Any, RequestBody> {
    @JvmField
    val PLAIN_TEXT_MEDIA_TYPE: MediaType = "text/plain; charset=UTF-8".toMediaType()
    override fun convert(value: Any): RequestBody {
        return value
            .toString()
            .toRequestBody(PLAIN_TEXT_MEDIA_TYPE)
    }
}
