/*
 * Publishes one vendor-list decision to the splash LiveData; the version path and the fallback
 * path use the same class under two names.
 */
package splash

import androidx.lifecycle.MutableLiveData

/**
 * Posts the vendor-list decision to the splash screen.
 */
class VendorVersionTask(
    private val result: MutableLiveData<SplashViewModel.State>,
    private val isValid: Boolean,
) : Runnable {
    override fun run() {
        // LiveData's setValue must run on the main thread, so this task has to be run there.
        result.value = SplashViewModel.State(isValid)
    }
}

/**
 * The decision when the vendor list could not be fetched.
 */
typealias VendorFallbackTask = VendorVersionTask
