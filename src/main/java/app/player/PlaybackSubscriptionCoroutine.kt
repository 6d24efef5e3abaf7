/*
 * Binds three player view-model flows to the fragment's player controls for as long as the calling
 * coroutine runs. run opens a coroutineScope and launches collectors for tracks and errors as
 * child coroutines, then collects playback speed in place, so run suspends until all three flows
 * finish or the scope is cancelled. Each tracks emission refreshes the settings menus' labels,
 * selections and visible rows, and the subtitles button. Each non-null error is mapped and shown
 * on the error layer. Each speed value is passed on to the settings controller.
 */
package app.player

import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.zalsavan.info.R

/**
 * Holds only the fragment, and reads every view, view model and mapper through it at the time run
 * executes.
 */
class PlaybackSubscriptionCoroutine(private val fragment: BasePlayerFragment) {

    /**
     * Returns only after every child collector completes, and cancelling the caller cancels all
     * three collections.
     */
    suspend fun run(): Unit = coroutineScope {
        val viewModel = fragment.viewModel

        // Each collect suspends for as long as the view lives, so the tracks and error collectors
        // run in their own coroutines beside the speed collector.
        launch { viewModel.tracks
            .collect { tracks ->
                val videoFormats = tracks?.videoFormats ?: emptyList()
                // A null tracks emission is treated as empty lists, which removes the quality,
                // audio-track and subtitle-style rows and hides the subtitles button further down.
                val subtitles = tracks?.subtitles ?: emptyList()
                val audioTracks = tracks?.audioTracks ?: emptyList()

                fragment.playerView.settingsLayer.controller.apply {
                    val videoFormat = fragment.settingsViewModel.videoFormat.value
                    rootMenu.adapter.apply {
                        // When no format is selected the fixed fallback label is used, and the row
                        // is redrawn only if it is currently in the list, because indexOf returns
                        // -1 when it is absent.
                        qualityItem.value = videoFormat?.label ?: "Automatycznie"
                        val index = items.indexOf(qualityItem)
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                    }

                    qualityMenu.adapter.apply {
                        // The quality menu is rebound only when the selection actually changed,
                        // avoiding a full redraw on every emission.
                        if (videoFormat != selectedFormat) {
                            selectedFormat = videoFormat
                            notifyDataSetChanged()
                        }
                    }

                    val audioTrack = fragment.settingsViewModel.audioFormat.value
                    rootMenu.adapter.apply {
                        // A missing track and a track with a null or blank label both produce the
                        // same fixed fallback text.
                        audioTrackItem.value = if (audioTrack != null) {
                            if (audioTrack.format.label.isNullOrBlank()) {
                                "Alternatywna"
                            } else {
                                audioTrack.format.label
                            }
                        } else {
                            "Alternatywna"
                        }

                        val index = items.indexOf(audioTrackItem)
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                    }
                    audioTrackMenu.adapter.apply {
                        if (audioTrack != selectedFormat) {
                            selectedFormat = audioTrack
                            notifyDataSetChanged()
                        }
                    }

                    rootMenu.adapter.apply {
                        // The quality row is shown only when there are at least two formats to
                        // choose from, so a single format removes it; the contains check prevents
                        // a duplicate row, and sortItems restores the order after each add or
                        // remove.
                        if (videoFormats.size > 1) {
                            if (items.contains(qualityItem).not()) {
                                items.add(qualityItem)
                            }
                        } else {
                            items.remove(qualityItem)
                        }
                        sortItems()
                        notifyDataSetChanged()
                    }

                    qualityMenu.adapter.apply {
                        // The old count is captured before clearing, so notifyItemRangeRemoved
                        // reports the exact removed range before bindItems refills the list.
                        val itemCount = itemCount
                        items.clear()
                        notifyItemRangeRemoved(0, itemCount)
                        bindItems(videoFormats)
                    }

                    rootMenu.adapter.apply {
                        if (audioTracks.size > 1) {
                            if (items.contains(audioTrackItem).not()) {
                                items.add(audioTrackItem)
                            }
                        } else {
                            items.remove(audioTrackItem)
                        }
                        sortItems()
                        notifyDataSetChanged()
                    }

                    audioTrackMenu.adapter.apply {
                        val itemCount = itemCount
                        items.clear()
                        notifyItemRangeRemoved(0, itemCount)
                        bindItems(audioTracks)
                    }

                    rootMenu.adapter.apply {
                        // The subtitle style row appears as soon as one subtitle exists, whereas
                        // the quality and audio rows need two or more.
                        if (subtitles.isEmpty()) {
                            items.remove(subtitleStyleItem)
                        } else {
                            if (items.contains(subtitleStyleItem).not()) {
                                items.add(subtitleStyleItem)
                            }
                        }
                        sortItems()
                        notifyDataSetChanged()
                    }
                }

                fragment.playerView.mainControlsLayer.binding.apply {
                    // The icon follows the settings view model's enabled flag whether or not any
                    // subtitles exist.
                    val iconRes = if (fragment.settingsViewModel.isSubtitlesEnabled()) {
                        R.drawable.tvp_player_ic_subs_on
                    } else {
                        R.drawable.tvp_player_ic_subs_off
                    }
                    subtitlesButton.setImageResource(iconRes)
                    // True means there are no subtitles, in which case the button is set to GONE.
                    val visibility = subtitles.isEmpty()
                    val transition = ChangeBounds().apply {
                        addTarget(subtitlesButton)
                    }
                    // The delayed transition must begin before the visibility changes, so that
                    // ChangeBounds can animate the button's layout shift.
                    TransitionManager.beginDelayedTransition(root, transition)
                    subtitlesButton.visibility = if (visibility) View.GONE else View.VISIBLE
                }
            } }

        launch { viewModel.error
            .collect { error ->
                error?.apply {
                    // The mapper returns a pair; show receives its second element, then its first
                    // converted to Int, then the fragment's click listener.
                    val errorLayerState = fragment.errorMapper.map(this)
                    fragment.playerView.errorLayer.show(errorLayerState.second, errorLayerState.first.toInt(), fragment.controlsClickListener)
                }
            } }

        // Set playback speed UI
        viewModel.playbackSpeed
            .collect {
                // A null emission passes a null speed to the controller.
                val speed = it?.speed
                fragment.playerView.settingsLayer.controller.updatePlaybackSpeed(speed)
            }
    }
}
