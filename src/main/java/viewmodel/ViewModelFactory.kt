/*
 * Creates ViewModels from a map of class-to-Provider entries. It tries an exact class match first,
 * then the first assignable key in the map's iteration order.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = providers[modelClass]
        if (creator == null) {
            // fall back to a provider registered for a subclass of the requested class
            for ((key, value) in providers) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")

        // Any exception from the provider is rethrown wrapped in RuntimeException, which keeps the
        // original as its cause.
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
