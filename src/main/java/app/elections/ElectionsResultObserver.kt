/*
 * Forwards each Resource value from one loading source into the view model's results mediator.
 * Once that source reports success or error, it detaches the source, so a finished load adds no
 * further values to results.
 */
package app.elections

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import resource.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse

class ElectionsResultObserver(val viewModel: ElectionsViewModel, val source: MutableLiveData<Resource<ElectionsResultsResponse>>) : Observer<Resource<ElectionsResultsResponse>> {
    override fun onChanged(t: Resource<ElectionsResultsResponse>) {
        // postValue delivers on the main thread, so every status reaches results, LOADING
        // included.
        viewModel.results.postValue(t)

        // Stop listening once loading has finished, either way.
        when (t.status) {
            Resource.Status.SUCCESS -> {
                viewModel.results.removeSource(source)
            }
            Resource.Status.ERROR -> {
                viewModel.results.removeSource(source)
            }
            // While loading, the source stays attached so its final value still arrives.
            Resource.Status.LOADING -> {}
        }
    }
}
