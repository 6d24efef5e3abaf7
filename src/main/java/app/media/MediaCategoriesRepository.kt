/*
 * Starts loading media categories through the injected API and error handler. The returned
 * LiveData holds LOADING until MediaCategoriesCallback sets the result.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import api.MediaApi
import resource.Resource
import resource.Resource.Status.LOADING
import pl.zalsavan.info.data.pojo.MediaCategory

class MediaCategoriesRepository {

    /**
     * Both lateinit fields must be set, directly or through the delegating properties below,
     * before loadCategories runs, or it throws.
     */
    lateinit var apiService: MediaApi

    lateinit var defaultErrorHandler: ErrorHandler

    /** The names AppComponent sets. */
    var api: MediaApi by ::apiService
    /**
     * Reads and writes defaultErrorHandler through a property reference.
     */
    var resourcesProvider: ErrorHandler by ::defaultErrorHandler

    fun loadCategories(): MutableLiveData<Resource<List<MediaCategory>>> {
        val categoriesLiveData = MutableLiveData<Resource<List<MediaCategory>>>()
        categoriesLiveData.value = Resource(LOADING, null)
        val call = apiService.getCategories()
        call.enqueue(MediaCategoriesCallback(categoriesLiveData, defaultErrorHandler))
        return categoriesLiveData
    }
}
