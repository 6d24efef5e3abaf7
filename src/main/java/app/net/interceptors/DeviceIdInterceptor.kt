/*
 * Appends a "device" query parameter holding the fixed device id to every request's URL.
 */
package app.net.interceptors

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class DeviceIdInterceptor(private val deviceId: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val url = request.url.newBuilder()
            .addQueryParameter("device", deviceId)
            .build()

        val requestBuilder = request.newBuilder()
        requestBuilder.url(url)
        val requestWithDeviceId = requestBuilder.build()

        return chain.proceed(requestWithDeviceId)
    }
}
