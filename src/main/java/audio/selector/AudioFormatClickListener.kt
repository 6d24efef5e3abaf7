/*
 * Applies a tapped audio track to the active player. It builds a track-selection override from the
 * adapter's item at the clicked position.
 */
package audio.selector

import android.view.View
import app.player.BasePlayerFragment
import com.google.android.exoplayer2.C
import menu.AudioFormatViewHolder
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride

class AudioFormatClickListener(
    private val adapter: AudioFormatAdapter,
    private val holder: AudioFormatViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val provider = adapter.playerProvider ?: return
        // -1 means the holder is no longer tied to an adapter position, for example while it is
        // being removed, so there is no item to read.
        if (holder.bindingAdapterPosition == -1) return
        val format = adapter.items[holder.bindingAdapterPosition]
        // Throws ClassCastException if the provider's fragment is not a BasePlayerFragment.
        val playbackControl = (provider.fragment as BasePlayerFragment).playbackControl
        val disabledTrackTypes = playbackControl.disabledTrackTypes
        playbackControl.activePlayer?.let {
            // Removing audio from the disabled types turns audio back on together with the chosen
            // track. This happens only when a player is active.
            disabledTrackTypes.remove(C.TRACK_TYPE_AUDIO)
            val parameters = it.trackSelectionParameters.buildUpon()
                .setOverrideForType(TrackSelectionOverride(format.trackInfo, listOf(format.trackIndex)))
                .build()
            it.setTrackSelectionParameters(
                parameters.buildUpon()
                    .setDisabledTrackTypes(disabledTrackTypes)
                    .build()
            )
        }
    }
}
