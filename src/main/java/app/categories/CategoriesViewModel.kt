/*
 * Publishes category load results through a MediatorLiveData fed by two sources. Construction
 * starts one repository load, which RepositoryResultObserver forwards until SUCCESS or ERROR
 * detaches it, and watches connection changes so ConnectionRetryObserver can start a new load
 * after an error.
 */
package app.categories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.connection.ConnectionLiveData
import app.media.MediaCategoriesRepository
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaCategory

class CategoriesViewModel(
    networkConnectionLiveData: ConnectionLiveData,
    categoriesRepository: MediaCategoriesRepository
) : ViewModel() {
    val categories: MediatorLiveData<Resource<List<MediaCategory>>>
    val repository = categoriesRepository

    init {
        categories = MediatorLiveData()
        categories.run {
            addSource(
                networkConnectionLiveData,
                ConnectionRetryObserver(this, this@CategoriesViewModel)
            )
            val source = categoriesRepository.loadCategories()
            addSource(source, RepositoryResultObserver(this, source))
        }
    }
}
