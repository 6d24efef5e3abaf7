package consent

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.media.CmpComponents
import cmp.CMPStorage
import resource.Resource

class ConsentViewModel(
    private val consentsRepository: CmpComponents,
    val cmpStorage: CMPStorage
) : ViewModel() {

    var isLoading: Boolean = false
    private var isFirstLoad: Boolean = true
    val stateLiveData = MediatorLiveData<Resource<String>>()

    fun fetchConfiguration() {
        // The reject-all button is requested only by the first load.
        val displayRejectAllButton = isFirstLoad
        isFirstLoad = false
        val state = consentsRepository.getCmpConfiguration(displayRejectAllButton)
        // Each call attaches the returned LiveData as another source of stateLiveData.
        stateLiveData.addSource(state, ResultObserver(this, state))
    }

    /**
     * Loads the CMP form unless this view model holds it already (the fragment was recreated),
     * or when the caller asks for a fresh one.
     */
    fun fetchConfigurationIfNot(forceUpdate: Boolean) {
        if (forceUpdate || stateLiveData.value == null) fetchConfiguration()
    }

    fun refreshCmp() = fetchConfiguration()
}
