package logging

import platform.LogPlatform

/**
 * Forwards each interceptor log message to LogPlatform as it is.
 */
class MessageLogger : LoggingInterceptor.Logger {
    override fun log(message: String) {
        LogPlatform.log(message)
    }
}
