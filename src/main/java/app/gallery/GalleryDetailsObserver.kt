/*
 * Forwards every Resource unchanged, including loading and error states. Setting value must happen
 * on the main thread, as LiveData's setValue requires.
 */
package app.gallery

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import pl.zalsavan.info.data.pojo.GalleryDetails
import resource.Resource

/**
 * Copies each state of a gallery request into the gallery's result.
 */
class GalleryDetailsObserver(
    private val result: MediatorLiveData<Resource<GalleryDetails>>
) : Observer<Resource<GalleryDetails>> {
    override fun onChanged(value: Resource<GalleryDetails>) {
        result.value = value
    }
}
