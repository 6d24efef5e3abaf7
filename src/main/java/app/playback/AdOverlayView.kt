package app.playback

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AdOverlayInfo as a_2
import com.google.android.exoplayer2.ui.AdViewProvider as b_2

class AdOverlayView(context: Context) : b_2 {
    val frameLayout: FrameLayout = FrameLayout(context)

    /**
     * Always returns a new empty list, so no overlay info is ever reported.
     */
    override fun getAdOverlayInfos(): MutableList<a_2> {
        return ArrayList()
    }

    override fun getAdViewGroup(): ViewGroup {
        return frameLayout
    }
}
