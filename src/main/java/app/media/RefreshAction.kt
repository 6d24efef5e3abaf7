/*
 * With no current source, value is null and the call does nothing.
 */
package app.media

import app.home.paging.MediaDataSourceFactory

/**
 * Starts the video list over: the current source is invalidated and the factory makes a new one.
 */
class RefreshAction(private val factory: MediaDataSourceFactory) : () -> Unit {
    override fun invoke() {
        factory.sourceLiveData.value?.invalidate()
    }
}
