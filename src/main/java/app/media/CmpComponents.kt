package app.media

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ConsentApi
import cmp.CMPStorage as CmpStorage
import pl.zalsavan.info.R
import resource.Resource
import resource.Resource.Status.LOADING

/**
 * All three fields must be assigned before they are read, or access throws.
 */
class CmpComponents {
    lateinit var apiService: ConsentApi

    /** The name AppComponent sets. */
    var api: ConsentApi by ::apiService

    lateinit var cmpStorage: CmpStorage

    lateinit var resources: Resources

    /**
     * The consent form's URL, from the app's configuration; LOADING until the answer.
     */
    fun getCmpConfiguration(showRejectAll: Boolean): LiveData<Resource<String>> {
        val liveData = MutableLiveData(Resource<String>(LOADING, null))
        apiService.getCmpConfiguration(resources.getString(R.string.cmp_configuration_name))
            .enqueue(CmpUrlCallback(liveData, this, showRejectAll))
        return liveData
    }

    /**
     * The current vendor-list version; LOADING until the answer.
     */
    fun getVendorListVersion(): LiveData<Resource<Long>> {
        val liveData = MutableLiveData(Resource<Long>(LOADING, null))
        apiService.getVendorListVersion().enqueue(VendorListVersionCallback(liveData))
        return liveData
    }
}
