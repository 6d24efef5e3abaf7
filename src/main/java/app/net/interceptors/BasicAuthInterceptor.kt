package app.net.interceptors

import ee.f_2

import java.io.IOException
import java.nio.charset.StandardCharsets

import ne.i

import zd.e0_2
import zd.v_2

internal class BasicAuthInterceptor(
    user: String,
    password: String
) : v_2 {

    /**
     * The header value is built once per instance, so new credentials need a new interceptor.
     * Characters outside ISO-8859-1 are replaced during encoding.
     */
    private val credentials: String = "Basic " + i(("$user:$password").toByteArray(StandardCharsets.ISO_8859_1)).a()

    @Throws(IOException::class)
    override fun intercept(chain: v_2.a_2): e0_2 {
        val request = (chain as f_2).e
        val requestBuilder = request.b()
        requestBuilder.c.a("Authorization", credentials)
        val authenticatedRequest = requestBuilder.a()

        return chain.b(authenticatedRequest)
    }
}
