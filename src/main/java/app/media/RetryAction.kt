/*
 * Does nothing when there is no source, or when the source holds no retry callback.
 */
package app.media

import app.home.paging.MediaDataSourceFactory

/**
 * Repeats the last failed load of the current video source, if any.
 */
class RetryAction(private val factory: MediaDataSourceFactory) : () -> Unit {
    override fun invoke() {
        factory.sourceLiveData.value?.retryCallback?.invoke()
    }
}
