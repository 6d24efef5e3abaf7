package pf

import app.net.interceptors.BasicAuthInterceptor
import okhttp3.Interceptor

/**
 * The interceptors of the CMP API's client: basic auth only.
 */
class CmpClientInterceptors(basicAuth: BasicAuthInterceptor) : List<Interceptor> by listOf(basicAuth)
