package app.refresh

import androidx.lifecycle.LiveData

// LiveData that holds null from the start.
class EmptyLiveData<T> : LiveData<T?>() {
    /**
     * Called with null during construction, before any observer can register.
     */
    init {
        postValue(null)
    }
}
