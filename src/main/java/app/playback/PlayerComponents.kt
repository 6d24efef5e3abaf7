package app.playback

import android.content.Context
import x6.l_2

/**
 * Holds the config's own instances; nothing here creates new ones.
 */
class PlayerComponents(val params: PlayerConfig) {
    val trackSelector: l_2 = params.trackSelector
    val statsCollector: e5.l_2 = params.bandwidthMeter
    val mediaSourceFactory: z6.l_2 = params.mediaSourceFactory
    val context: Context = params.context
}
