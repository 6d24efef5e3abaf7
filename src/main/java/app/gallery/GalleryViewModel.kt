/*
 * Turns a gallery id into its details. switchMap drops the previous id's source and subscribes to
 * the one that detailsMapper returns for the new id. ObserverWrapper lets a plain function serve
 * as an Observer, with equality decided by that function.
 */
package app.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.connection.ConnectionLiveData
import app.media.GalleryRepository
import kotlin.jvm.internal.FunctionAdapter
import pl.zalsavan.info.data.pojo.GalleryDetails
import resource.Resource

/**
 * The gallery whose id galleryId holds; setting the id again loads it again.
 */
class GalleryViewModel(
    @JvmField val repository: GalleryRepository,
    @JvmField val networkConnection: ConnectionLiveData
) : ViewModel() {

    @JvmField
    val galleryId = MutableLiveData<Long>()

    private val detailsMapper = GalleryDetailsMapper(this)

    @Suppress("UNCHECKED_CAST")
    val galleryDetails: LiveData<Resource<GalleryDetails>> =
        galleryId.switchMap { detailsMapper(it) as LiveData<Resource<GalleryDetails>> }

    /**
     * Adapts a function to Observer; equality follows the wrapped function, so MediatorLiveData sees
     * two wrappers of one function as the same observer.
     */
    class ObserverWrapper<T>(private val function: (Any?) -> Any?) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        /**
         * Equal to any Observer that is also a FunctionAdapter wrapping the same function,
         * whatever its class.
         */
        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

        /**
         * Follows the wrapped function, so equal wrappers hash alike in sets and maps.
         */
        override fun hashCode() = function.hashCode()

        /**
         * equals reads this from the other wrapper.
         */
        override fun getFunctionDelegate(): Function<*> = function
    }
}
