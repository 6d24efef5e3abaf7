package app.media

import app.error.ErrorHandler
import api.MediaApi

/**
 * Both fields must be assigned before they are read, or lateinit access throws.
 */
class DependencyHolder {
    lateinit var apiService: MediaApi

    lateinit var errorHandler: ErrorHandler

    /** The names AppComponent sets on it as ArticleRepository. */
    var api: MediaApi by ::apiService
    var resourcesProvider: ErrorHandler by ::errorHandler
}
