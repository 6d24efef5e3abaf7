package logging

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor

/**
 * Forwards each interceptor log message to OkHttp's Platform log as it is.
 */
class MessageLogger : LoggingInterceptor.Logger {
    override fun log(message: String) {
        Platform.get().log(message)
    }
}
