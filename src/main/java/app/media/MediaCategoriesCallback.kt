/*
 * Unwraps media categories from their list response into a LiveData, after the shared
 * error-handling callback has sorted the result. On success it drops categories of the
 * UNRECOGNIZED type. On error it keeps any items sent with the error, along with the message and
 * code.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandlingCallback as ApiCallback
import app.error.ErrorHandler
import resource.Resource
import resource.Resource.Status.ERROR
import resource.Resource.Status.SUCCESS
import pl.zalsavan.info.data.pojo.ListResponse
import pl.zalsavan.info.data.pojo.MediaCategory
import pl.zalsavan.info.data.pojo.MediaCategoryType

class MediaCategoriesCallback(
        private val categoriesLiveData: MutableLiveData<Resource<List<MediaCategory>>>,
        errorHandler: ErrorHandler)
    : ApiCallback<ListResponse<MediaCategory>>(errorHandler) {

    override fun onError(response: Resource<ListResponse<MediaCategory>>) {
        // A null message becomes an empty string, and null data gives null items.
        categoriesLiveData.value = Resource(ERROR, response.message ?: "", response.data?.items, response.code)
    }

    override fun onSuccess(response: Resource<ListResponse<MediaCategory>>) {
        // Null data or a null item list stays null rather than becoming an empty list.
        val responseItems = response.data?.items
        // categories of an unrecognized type are left out
        val items = responseItems?.filter {
            it.type != MediaCategoryType.UNRECOGNIZED
        }
        categoriesLiveData.value = Resource(SUCCESS, items)
    }
}
