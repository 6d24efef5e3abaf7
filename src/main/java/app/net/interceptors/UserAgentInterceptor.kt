package app.net.interceptors

import ee.f_2

import java.io.IOException

import zd.e0_2
import zd.v_2

/**
 * Every request is sent with its User-Agent header given as userAgent.
 */
internal class UserAgentInterceptor(private val userAgent: String) : v_2 {

    @Throws(IOException::class)
    override fun intercept(chain: v_2.a_2): e0_2 {
        val realChain = chain as f_2
        val requestBuilder = realChain.e.b()
        requestBuilder.b("User-Agent", userAgent)

        return realChain.b(requestBuilder.a())
    }
}
