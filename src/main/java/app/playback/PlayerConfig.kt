package app.playback

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import x6.l_2
import z6.m_2
import z6.n_2
import z6.q_2

class PlayerConfig(val context: Context) {

    val trackSelector: l_2
    val bandwidthMeter: e5.l_2
    val mediaSourceFactory: z6.l_2
    val sourceFactoryBuilder: m_2.a_2
    val playerParamsBuilder: q_2

    init {
        trackSelector = l_2(context, x6.a_2.b_2()).also { trackSelector ->

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getRealMetrics covers the full display, so a 1080x2340 portrait screen caps tracks
            // at 2340x1080.
            val metricsB = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(metricsB)
            val screenWidth = metricsB.widthPixels
            val screenHeight = metricsB.heightPixels
            // the larger side is used as the width, the smaller one as the height
            val landscapeWidth = if (screenWidth > screenHeight) screenWidth else screenHeight
            val landscapeHeight = if (screenHeight < screenWidth) screenHeight else screenWidth
            val message = "Track selection max width: $landscapeWidth max height: $landscapeHeight"
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, message)
            }

            // the restricted max width/max height will be configured
            val ts = trackSelector.a()
            // Starts from the selector's current parameters, so only a and b differ when f()
            // applies them.
            val builder = l_2.c_2.a_2(ts).apply {
                a = landscapeWidth
                b = landscapeHeight
            }
            trackSelector.f(l_2.c_2(builder))
        }

        bandwidthMeter = e5.l_2()
        // built from the builder's default settings
        val meterBuilder = z6.l_2.a_2(context)
        mediaSourceFactory = z6.l_2(meterBuilder.a, meterBuilder.b, meterBuilder.c, meterBuilder.d, meterBuilder.e)

        val httpFactory = n_2.a_2()
        httpFactory.b = "Player-Android"
        sourceFactoryBuilder = m_2.a_2(context, httpFactory)
        // This is the same httpFactory instance whose b was set above.
        playerParamsBuilder = httpFactory
    }

    companion object {
        val TAG = "PLAYER_" + "PlayerParams"
    }
}
