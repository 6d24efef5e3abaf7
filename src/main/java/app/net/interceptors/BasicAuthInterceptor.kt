/*
 * Adds a fixed HTTP Basic Authorization header to every request that passes through the chain.
 */
package app.net.interceptors

import java.io.IOException
import java.nio.charset.StandardCharsets

import okio.ByteString.Companion.toByteString

import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(
    user: String,
    password: String
) : Interceptor {

    /**
     * Built once at construction: "user:password" as ISO-8859-1 bytes, then Base64; user "a" and
     * password "b" give "Basic YTpi".
     */
    private val credentials: String = "Basic " + ("$user:$password").toByteArray(StandardCharsets.ISO_8859_1).toByteString().base64()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // addHeader appends, so a request that already carries Authorization ends up with two.
        requestBuilder.addHeader("Authorization", credentials)
        val authenticatedRequest = requestBuilder.build()

        return chain.proceed(authenticatedRequest)
    }
}
