package splash

import android.os.Handler
import androidx.lifecycle.ViewModel
import app.media.CmpComponents
import cmp.CMPStorage as CmpStorage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class SplashViewModel(
    val consentsRepository: CmpComponents,
    val cmpStorage: CmpStorage,
) : ViewModel() {

    val handler = Handler()

    val vendorsResult by lazy {
        consentsRepository
            .retrieveVendors()
            .map { it.data }
            .map { vendorsModel ->
                if (vendorsModel == null) {
                    SplashResult(false)
                } else {
                    // A null answer is treated as invalid.
                    val isValid = cmpStorage.checkVendorListVersion(vendorsModel.vendorListVersion) ?: false
                    if (isValid) {
                        // The vendor list is stored only when its version is valid.
                        consentsRepository.setVendorList(vendorsModel)
                    }
                    SplashResult(isValid)
                }
            }
            .catch {
                // On failure, validity falls back to whether any version was stored. -1 means none
                // was stored.
                emit(SplashResult(cmpStorage.preferences.getLong("KEY_VENDOR_LIST_VERSION", -1L) != -1L))
            }
    }

    override fun onCleared() {
        // Removes every pending task, including the delayed vendor results.
        handler.removeCallbacksAndMessages(null)
    }

    data class SplashResult(val isVendorsValid: Boolean)
}
