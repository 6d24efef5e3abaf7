/*
 * Holds references to the player parts and context a PlayerConfig built, read once at construction
 * into read-only properties.
 */
package app.playback

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class PlayerComponents(val config: PlayerConfig) {
    /**
     * Same selector object as the config's, size cap included.
     */
    val trackSelector: DefaultTrackSelector = config.trackSelector
    val loadControl: DefaultLoadControl = config.loadControl
    val bandwidthMeter: DefaultBandwidthMeter = config.bandwidthMeter
    val context: Context = config.context
}
