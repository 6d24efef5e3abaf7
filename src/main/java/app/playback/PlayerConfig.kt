package app.playback

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource

class PlayerConfig(val context: Context) {

    val trackSelector: DefaultTrackSelector
    val loadControl: DefaultLoadControl
    val bandwidthMeter: DefaultBandwidthMeter
    val dataSourceFactory: DefaultDataSource.Factory
    val httpDataSourceFactory: HttpDataSource.Factory

    init {
        trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory()).also { trackSelector ->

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
            val ts = trackSelector.parameters
            // Starts from the selector's current parameters, so only the size cap differs when it
            // applies them.
            val builder = ts.buildUpon().apply {
                setMaxVideoSize(landscapeWidth, landscapeHeight)
            }
            trackSelector.setParameters(builder)
        }

        loadControl = DefaultLoadControl()
        // built from the builder's default settings
        val meterBuilder = DefaultBandwidthMeter.Builder(context)
        bandwidthMeter = meterBuilder.build()

        val httpFactory = DefaultHttpDataSource.Factory()
        httpFactory.setUserAgent("Player-Android")
        dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
        // This is the same httpFactory instance whose user agent was set above.
        httpDataSourceFactory = httpFactory
    }

    companion object {
        val TAG = "PLAYER_" + "PlayerParams"
    }
}
