/*
 * Reports whether the stored vendor list is still usable. It feeds the repository's vendor list
 * version through VendorListObserver, which posts delayed results on this handler.
 */
package splash

import android.os.Handler
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.media.CmpComponents
import cmp.CMPStorage as CmpStorage

class SplashViewModel(
    val consentsRepository: CmpComponents,
    val cmpStorage: CmpStorage,
) : ViewModel() {

    val handler = Handler()

    /**
     * Whether the stored vendor list is still valid, posted 1.5 s after the repository answers.
     */
    val vendorsResult by lazy {
        MediatorLiveData<State>().also { result ->
            result.addSource(consentsRepository.getVendorListVersion(), VendorListObserver(this, result))
        }
    }

    override fun onCleared() {
        // This removes all pending delayed posts, so none reach the result after the view model is
        // cleared.
        handler.removeCallbacksAndMessages(null)
    }

    data class State(val granted: Boolean)
}
