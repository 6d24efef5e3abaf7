/*
 * Pairs a LoadState with an optional message. SUCCESS and LOADING carry none, while failed states
 * carry one.
 */
package app.listing

data class ListingState(val status: LoadState, val msg: String?) {
    object Factory {
        fun failed(msg: String?) = ListingState(LoadState.FAILED, msg)
    }

    companion object {
        val SUCCESS = ListingState(LoadState.SUCCESS, null)
        val LOADING = ListingState(LoadState.LOADING, null)
    }
}
