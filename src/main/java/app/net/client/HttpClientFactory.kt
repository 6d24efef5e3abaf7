/*
 * Assembles OkHttp clients whose application interceptors run in a fixed order.
 */
package app.net.client

import android.content.res.Resources
import app.net.interceptors.UserAgentInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the clients of the APIs: each gets its own interceptors, then the shared User-Agent and,
 * last so that it sees the final request, the logging interceptor. resources is taken as the
 * object graph hands it on; the clients need nothing from it.
 */
class HttpClientFactory(
    resources: Resources,
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val userAgentInterceptor: UserAgentInterceptor
) {
    fun create(interceptors: List<Interceptor>): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The caller's interceptors run first, in list order. An empty list yields a client with
        // only the two shared ones.
        interceptors.forEach { builder.addInterceptor(it) }
        builder.addInterceptor(userAgentInterceptor)
        builder.addInterceptor(loggingInterceptor)
        // Each call builds a new client with its own connection pool and dispatcher.
        return builder.build()
    }
}
