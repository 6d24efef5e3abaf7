/*
 * Wraps an OkHttp logging interceptor and sets its level from Config on each request, so turning
 * logging on or off applies to the next call. BODY logs headers and bodies, while NONE logs
 * nothing.
 */
package com.gemius.sdk.internal.communication.api

import com.gemius.sdk.Config
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

open class GemiusHttpLoggingInterceptor(private val delegate: HttpLoggingInterceptor) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        delegate.level = when (Config.isLoggingEnabled()) {
            true -> HttpLoggingInterceptor.Level.BODY
            false -> HttpLoggingInterceptor.Level.NONE
        }

        return delegate.intercept(chain)
    }

}
