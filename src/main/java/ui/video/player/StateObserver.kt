/*
 * Turns a LiveData of Resource into a failure callback.
 */
package ui.video.player

import androidx.lifecycle.Observer
import resource.Resource

/**
 * Calls failure when the observed resource fails to load.
 */
class StateObserver<T>(private val failure: () -> Unit) : Observer<Resource<T>> {
    override fun onChanged(value: Resource<T>) {
        // LOADING and SUCCESS are ignored; every ERROR value calls failure again, so two failed
        // loads call it twice.
        if (value.status == Resource.Status.ERROR) failure()
    }
}
