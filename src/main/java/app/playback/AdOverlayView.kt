/*
 * Gives ExoPlayer's ad view provider a single FrameLayout as the ad view group and declares no ad
 * overlays.
 */
package app.playback

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AdViewProvider

class AdOverlayView(context: Context) : AdViewProvider {
    val frameLayout: FrameLayout = FrameLayout(context)

    override fun getAdOverlayInfos(): MutableList<AdOverlayInfo> {
        // A fresh empty list each call.
        return ArrayList()
    }

    override fun getAdViewGroup(): ViewGroup {
        return frameLayout
    }
}
