/*
 * Switches the consents screen's views as the Resource for the form address changes status.
 */
package app.consents

import android.view.View
import androidx.lifecycle.Observer
import resource.Resource

/**
 * Shows the CMP form's state: progress while its address loads, the form once it is there, the
 * error layout when it failed.
 */
class ConsentsStateObserver(private val fragment: ConsentsFragment) : Observer<Resource<String>> {

    override fun onChanged(value: Resource<String>) {
        when (value.status) {
            Resource.Status.LOADING -> {
                fragment.setRootVisible(false)
                fragment.loadingView.visibility = View.VISIBLE
            }
            // SUCCESS leaves the views as they are and only hands the address to loadUrl. Null
            // data does nothing.
            Resource.Status.SUCCESS -> value.data?.let { fragment.loadUrl(it) }
            // ERROR hides the spinner and shows the root, which LOADING had hidden.
            Resource.Status.ERROR -> {
                fragment.loadingView.visibility = View.GONE
                fragment.setRootVisible(true)
            }
        }
    }
}
