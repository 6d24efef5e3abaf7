package app.net.interceptors

import ee.f_2

import java.io.IOException

import zd.e0_2
import zd.v_2

/**
 * Every request passes through with a "device" value taken from deviceId.
 */
internal class DeviceIdInterceptor(private val deviceId: String) : v_2 {

    @Throws(IOException::class)
    override fun intercept(chain: v_2.a_2): e0_2 {
        val request = (chain as f_2).e

        // The request is copied with a new URL; the incoming request is not modified.
        val url = request.a.f()
            .a("device", deviceId)
            .b()

        val requestBuilder = request.b()
        requestBuilder.a = url
        val requestWithDeviceId = requestBuilder.a()

        return chain.b(requestWithDeviceId)
    }
}
