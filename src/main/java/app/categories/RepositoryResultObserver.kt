/*
 * Copies each result of the first category load into the mediator. LOADING values keep the source
 * attached so its final result still arrives.
 */
package app.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaCategory

class RepositoryResultObserver(
    private val result: MediatorLiveData<Resource<List<MediaCategory>>>,
    private val source: LiveData<Resource<List<MediaCategory>>>
) : Observer<Resource<List<MediaCategory>>> {
    override fun onChanged(t: Resource<List<MediaCategory>>) {
        when (t.status) {
            Resource.Status.SUCCESS, Resource.Status.ERROR -> {
                // The value is set before the source is removed so that observers of result still
                // see the final SUCCESS or ERROR.
                result.value = t
                // SUCCESS and ERROR end a load, so only they detach the source from result.
                result.removeSource(source)
            }
            Resource.Status.LOADING -> {
                result.value = t
            }
        }
    }
}
