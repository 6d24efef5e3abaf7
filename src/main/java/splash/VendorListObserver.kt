/*
 * Maps each vendor list version update to a delayed validity State.
 */
package splash

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import resource.Resource

class VendorListObserver(
    val splashViewModel: SplashViewModel,
    val result: MediatorLiveData<SplashViewModel.State>,
) : Observer<Resource<Long>> {

    override fun onChanged(resource: Resource<Long>) {
        val handler = splashViewModel.handler
        val cmpStorage = splashViewModel.cmpStorage
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val storedVersion = cmpStorage.prefs.getLong("KEY_VENDOR_LIST_VERSION", -1L)
                // -1 marks that no version is stored.
                val cachedVersion = if (storedVersion == -1L) null else storedVersion
                var isValid = false
                val remoteVersion = resource.data
                if (cachedVersion != null) {
                    // The list is valid only when a version is stored and the remote version is
                    // absent or equal. With 5 stored, remote 5 is valid and remote 6 is not, and
                    // with nothing stored the list is invalid.
                    isValid = remoteVersion == null || cachedVersion == remoteVersion
                }
                handler.postDelayed(VendorVersionTask(result, isValid), 1500L)
            }
            Resource.Status.ERROR -> {
                val rawVersion = cmpStorage.prefs.getLong("KEY_VENDOR_LIST_VERSION", -1L)
                val version = if (rawVersion == -1L) null else rawVersion
                // On error, any stored version counts as valid.
                val isValid = version != null
                handler.postDelayed(VendorFallbackTask(result, isValid), 1500L)
            }
            // Loading posts nothing.
            Resource.Status.LOADING -> { }
        }
    }
}
