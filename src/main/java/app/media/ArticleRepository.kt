/*
 * Loads single articles over the API. Each loadArticle call makes a fresh LiveData, so callers
 * never share results, and MediaElementCallback replaces its LOADING value with the answer.
 */
package app.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import api.MediaApi
import pl.zalsavan.info.data.pojo.MediaElement
import resource.Resource
import resource.Resource.Status.LOADING

/**
 * Both fields must be assigned before they are read, or lateinit access throws.
 */
class ArticleRepository {
    lateinit var apiService: MediaApi

    lateinit var errorHandler: ErrorHandler

    /** The names AppComponent sets on it as ArticleRepository. */
    var api: MediaApi by ::apiService
    /**
     * Like api above, this delegates to the lateinit field: setting either name sets the same
     * storage, and reading before any assignment throws.
     */
    var resourcesProvider: ErrorHandler by ::errorHandler

    /**
     * One article by id; LOADING until the answer.
     */
    fun loadArticle(articleId: Long): LiveData<Resource<MediaElement>> {
        val liveData = MutableLiveData(Resource<MediaElement>(LOADING, null))
        // enqueue is asynchronous, so the LiveData is returned before any answer arrives.
        apiService.getNewsDetail(articleId).enqueue(MediaElementCallback(liveData, errorHandler))
        return liveData
    }
}
