package app.consents

import android.net.Uri

class DeepLinkHandler(private val owner: ConsentsFragment) : Function1<Uri, Boolean> {
    override fun invoke(uri: Uri): Boolean {
        if (uri.scheme != ConsentsFragment.DEEP_LINK_TCS_SCHEME) return false

        val tcString = uri.host
        // A missing parameter gives null through ?., and a non-numeric value such as "x1" makes
        // toLong throw, which is also mapped to null.
        val vendorListVersion = try {
            uri.getQueryParameter(ConsentsFragment.VENDOR_LIST_KEY)?.toLong()
        } catch (e: Exception) {
            null
        }

        // If either value is absent, nothing is stored and no navigation happens, yet true is
        // still returned.
        if (tcString != null && vendorListVersion != null) {
            owner.viewModel.cmpStorage.updateTcString(tcString)
            owner.viewModel.cmpStorage.updateVendorListVersion(vendorListVersion)
            // The first read of isFirstUse may happen here, running its initializer at that
            // moment.
            if (owner.isFirstUse.value) {
                owner.navigator.openMainScreen()
            } else {
                // Outside first use, go back if possible, else open the splash.
                if (owner.parentFragmentManager.backStackEntryCount > 0) {
                    owner.parentFragmentManager.popBackStack()
                } else {
                    owner.navigator.openSplash()
                }
            }
        }
        return true
    }
}
