/*
 * Builds the elections results stream at construction: it starts one repository load and forwards
 * its values through ElectionsResultObserver. It also watches connection changes for the life of
 * the mediator. When the last result is an error and the connection reports CONNECTED, a fresh
 * load starts and is attached the same way, so results can recover without caller action.
 * FunctionObserver adapts a lambda to Observer for the connection source.
 */
package app.elections

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.media.ElectionsRepository
import app.connection.ConnectionLiveData
import app.connection.ConnectionModel
import app.connection.ConnectionState
import kotlin.jvm.internal.FunctionAdapter
import resource.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse

class ElectionsViewModel(electionsRepository: ElectionsRepository, networkConnectionLiveData: ConnectionLiveData) : ViewModel() {

    val repository = electionsRepository

    val results: MediatorLiveData<Resource<ElectionsResultsResponse>>

    init {
        val liveData = MediatorLiveData<Resource<ElectionsResultsResponse>>()
        // The first load starts as soon as the view model is created, not when results is first
        // observed.
        val source = repository.loadElections()

        liveData.addSource(source, ElectionsResultObserver(this, source))

        // This source is never removed, so every later connection change is checked against the
        // current result.
        liveData.addSource(networkConnectionLiveData, FunctionObserver<ConnectionModel> {
            // Reload once the connection is back after a failed load.
            if (liveData.value?.status == Resource.Status.ERROR && it.status == ConnectionState.CONNECTED) {
                val retry = repository.loadElections()
                // The retry gets its own observer, which detaches it once it finishes, just like
                // the first load.
                liveData.addSource(retry, ElectionsResultObserver(this, retry))
            }
        })

        results = liveData
    }

    // Observer that forwards each value to a function; equality follows the wrapped function.
    class FunctionObserver<R>(val function: (R) -> Unit) : Observer<R>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(o: R) {
            function.invoke(o)
        }

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

        /**
         * Hashing the wrapped function keeps hashCode consistent with equals.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
