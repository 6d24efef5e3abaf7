/*
 * Sends Gemius stream player events for whichever program is currently assigned. The Player is
 * built once from three string resources and bound to the application context. Callers set
 * currentProgram before calling sendEvent, and while it is null, events are dropped without
 * logging. logX is the shared debug logger for this file and for StreamProgram.
 */
package analytics

import android.app.Application
import android.util.Log
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import pl.zalsavan.info.R
import app.playback.model.StreamInfo
import params.ProgramDecorator

class GemiusStreamAnalytics(
    application: Application,
) {

    val player = run {
        val scriptUrl = application.getString(R.string.gemius_stream_script_url)
        val scriptIdentifier = application.getString(R.string.gemius_stream_script_identifier)
        val playerId = application.getString(R.string.gemius_stream_player_id)

        Player(playerId, scriptUrl, scriptIdentifier, null)
            .apply { setContext(application) }
    }

    var currentProgram: StreamProgram? = null

    var decorators: List<ProgramDecorator> = emptyList()

    fun sendEvent(event: Player.EventType, streamInfo: StreamInfo) {
        // Uses the program id as the SDK program id and the stream's video offset as the position.
        // The part id is always 1.
        currentProgram?.let { program ->
            logX("Sending Gemius event: ${event.name} program title: ${program.programData.name}")
            player.programEvent(program.id, streamInfo.videoOffsetSec, event,
                EventProgramData().apply {
                    setPartID(1)
                    setAutoPlay(streamInfo.isAutoPlay)
                }
            )
        }
    }
}

internal fun logX(message: String) {
    // Logs only when the tag is enabled at DEBUG.
    if (Log.isLoggable("GemiusStreamAnalytics", Log.DEBUG)) {
        Log.d("GemiusStreamAnalytics", message)
    }
}
