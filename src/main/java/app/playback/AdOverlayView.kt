package app.playback

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import y6.a_2
import y6.b_2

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
