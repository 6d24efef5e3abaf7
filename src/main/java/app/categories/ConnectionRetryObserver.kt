/*
 * Retries the category load when the connection comes back after an error, and attaches each new
 * repository source to the view model's categories through a ForwardingResultObserver.
 */
package app.categories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.connection.ConnectionModel
import app.connection.ConnectionState
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaCategory

class ConnectionRetryObserver(
    private val result: MediatorLiveData<Resource<List<MediaCategory>>>,
    private val viewModel: CategoriesViewModel
) : Observer<ConnectionModel> {
    override fun onChanged(connection: ConnectionModel) {
        // This is null before the first result, so no retry starts then. A retry's LOADING value
        // also blocks further retries until another ERROR arrives.
        val value = result.value
        // Reload the categories once the connection is back after a failed load.
        if (value?.status == Resource.Status.ERROR &&
            connection.status == ConnectionState.CONNECTED
        ) {
            val source = viewModel.repository.loadCategories()
            viewModel.categories.addSource(source, ForwardingResultObserver(viewModel, source))
        }
    }
}
