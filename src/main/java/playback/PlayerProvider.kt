/*
 * Shares one fragment reference between the player screen and its settings lists.
 */
package playback

import androidx.fragment.app.Fragment

/**
 * Hands the settings lists the player screen whose player they change.
 */
class PlayerProvider {
    /**
     * Null until set; QualityAdapter then returns early on every tap.
     */
    var fragment: Fragment? = null
}
