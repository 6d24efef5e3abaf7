package pf

import app.net.interceptors.BasicAuthInterceptor
import app.net.interceptors.DeviceIdInterceptor
import okhttp3.Interceptor

/**
 * The interceptors of the content API's client: basic auth and the device id.
 */
class ApiClientInterceptors(basicAuth: BasicAuthInterceptor, deviceId: DeviceIdInterceptor) :
    List<Interceptor> by listOf(basicAuth, deviceId)
