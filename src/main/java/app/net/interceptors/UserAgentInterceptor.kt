/*
 * Sets a fixed User-Agent on every outgoing request.
 */
package app.net.interceptors

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // header() replaces any User-Agent already on the request.
        requestBuilder.header("User-Agent", userAgent)

        return chain.proceed(requestBuilder.build())
    }
}
