/*
 * Turns load state updates into visible UI for two screens, chosen by the type given at
 * construction. For a category screen it shows one of the list, the loading view and the error
 * view for each listing status. For a player screen it toggles the loading indicator and error
 * layer from the resource status, and on success gives the playable sources to the fragment. The
 * fragment is cast to the class for its type, so a type paired with the wrong fragment throws a
 * ClassCastException.
 */
package category2

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.listing.ListingState
import app.listing.LoadState
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.video.Video
import pl.zalsavan.info.data.pojo.video.toSources
import resource.Resource
import hilt.ui.PlayerFragment
import app.live.RefreshClickListener
import app.live.RetryClickListener

// Type 0 observes the listing state of a CategoryFragment; any other type observes the video resource of a PlayerFragment.
class StateObserver(
    private val fragment: Fragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val categoryFragment = fragment as CategoryFragment
                // A null listing state is ignored, and the views stay as they were.
                val state = value as ListingState? ?: return

                when (state.status) {
                    LoadState.FAILED -> {
                        // FAILED shows the error view only when an active network reports
                        // connected or connecting; with no active network, or a disconnected one,
                        // the current views stay unchanged.
                        val connManager = categoryFragment.requireContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        connManager.activeNetworkInfo?.let {
                            if (it.isConnectedOrConnecting) {
                                with(categoryFragment) {
                                    // Loading is hidden first, which also stops any
                                    // pull-to-refresh spinner.
                                    setLoadingVisible(false)
                                    setListVisible(false)
                                    setErrorVisible(true)
                                }
                            }
                        }
                    }

                    LoadState.SUCCESS -> with(categoryFragment) {
                        setErrorVisible(false)
                        setLoadingVisible(false)
                        setListVisible(true)
                    }

                    // The list becomes INVISIBLE, not GONE, so the grid keeps its size under the
                    // loading view.
                    LoadState.LOADING -> with(categoryFragment) {
                        setListVisible(false)
                        setErrorVisible(false)
                        setLoadingVisible(true)
                    }
                }

            }
            else -> {
                val playerFragment = fragment as PlayerFragment
                val resource = value as Resource<Any>

                when (resource.status) {
                    // Any earlier error is hidden, so only the loading indicator shows.
                    Resource.Status.LOADING -> with(playerFragment.viewBinding.playerView) {
                        setLoading(true)
                        errorLayer.hide()
                    }

                    Resource.Status.SUCCESS -> with(playerFragment.viewBinding.playerView) {
                        setLoading(false)
                        errorLayer.hide()
                        // Null data shows no-content code 1000002 and an empty format list shows
                        // 1000003. Both offer a retry, as the ERROR status uses 1000001
                        // with a retry.
                        val video = resource.data as Video?
                        when {
                            video == null ->
                                errorLayer.show(
                                    playerFragment.getString(R.string.no_content),
                                    1000002
                                , RetryClickListener(playerFragment, 1))
                            else -> {
                                // Sources are built once and used for both the empty check and
                                // playback.
                                val sources = video.toSources()
                                if (sources.videoFormats.isEmpty()) {
                                    errorLayer.show(
                                        playerFragment.getString(R.string.no_content),
                                        1000003
                                    , RetryClickListener(playerFragment, 1))
                                } else {
                                    // The video event is sent before playback starts from the same
                                    // sources.
                                    playerFragment.playerViewModel.sendVideoEvent(video)
                                    playerFragment.playMediaSources(sources)
                                }
                            }
                        }
                    }

                    // Clears loading and shows the connection message with a refresh listener, not
                    // the retry listener used for missing content.
                    Resource.Status.ERROR ->
                        with(playerFragment.viewBinding.playerView) {
                            setLoading(false)
                            errorLayer.show(
                                playerFragment.getString(R.string.check_connection),
                                1000001
                            , RefreshClickListener(playerFragment, 1))
                        }
                }

            }
        }
    }
}
