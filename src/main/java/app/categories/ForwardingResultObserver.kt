/*
 * Forwards each result of one retry source into the view model's categories. It detaches that
 * source on SUCCESS or ERROR so later emissions cannot overwrite the outcome, while LOADING values
 * pass through and keep the source attached.
 */
package app.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import resource.Resource
import pl.zalsavan.info.data.pojo.MediaCategory

class ForwardingResultObserver(
    private val viewModel: CategoriesViewModel,
    private val source: LiveData<Resource<List<MediaCategory>>>
) : Observer<Resource<List<MediaCategory>>> {
    override fun onChanged(t: Resource<List<MediaCategory>>) {
        viewModel.categories.run {
            when (t.status) {
                Resource.Status.SUCCESS, Resource.Status.ERROR -> {
                    value = t
                    removeSource(source)
                }
                Resource.Status.LOADING -> {
                    value = t
                }
            }
        }
    }
}
