/*
 * Forwards player lifecycle events to a Gemius stream analytics tracker and registers a program
 * built from the current video metadata before the first play is reported. Each callback logs its
 * name, converts the incoming StreamInfo through createEvent and sends the matching event type.
 * onFirstPlay also builds StreamData and a MetadataParams decorator, and starts a new program when
 * none is current or the current one has another id. onClose clears the current program, so the
 * next first play registers a program again.
 */
package analytics2

import android.app.Application
import analytics.GemiusStreamAnalytics
import analytics.StreamProgram
import app.events.PlayerEventListener
import app.metadata.VideoMetadata
import app.stream.StreamData
import app.playback.model.StreamInfo
import com.gemius.sdk.stream.Player
import logging2.Logger
import java.util.Date

class GemiusEventTracker(application: Application) : PlayerEventListener {

    val tracker = GemiusStreamAnalytics(application)

    /**
     * Must be set before onFirstPlay for a program to be registered; while null, only the PLAY
     * event is sent and createEvent reports the playback offset.
     */
    var videoMetadata: VideoMetadata? = null

    override fun onFirstPlay(info: StreamInfo) {
        Logger.forest.log("firstPlayEvent")
        videoMetadata?.let { metadata ->
            val streamId = metadata.id
            val name = metadata.name
            val duration = metadata.duration
            val typology = metadata.typology
            val series = metadata.series
            val paramsDecorator = MetadataParams(metadata)
            val streamData = StreamData().apply {
                url = streamId
                offsetSec = duration
                title = name
                subtitle = series
                mediaType = typology
            }
            val player = tracker.player
            // Set before the factory call, because create reads tracker.decorators to attach the
            // metadata parameters to the new program.
            tracker.decorators = listOf(paramsDecorator)
            val existingProgram = tracker.currentProgram
            if (existingProgram == null) {
                val newProgram = StreamProgram.Factory.create(streamData, tracker.decorators)
                tracker.currentProgram = newProgram
                player.newProgram(newProgram.id, newProgram.programData)
            } else if (existingProgram.id != "$streamId") {
                val newProgram = StreamProgram.Factory.create(streamData, tracker.decorators)
                tracker.currentProgram = newProgram
                player.newProgram(newProgram.id, newProgram.programData)
            }
        }
        // Runs after any program registration, so the PLAY event follows the newProgram call on
        // the player.
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.PLAY, eventTime)
    }
    override fun onPlay(info: StreamInfo) {
        Logger.forest.log("playEvent")
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.PLAY, eventTime)
    }
    override fun onPause(info: StreamInfo) {
        Logger.forest.log("pauseEvent")
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.PAUSE, eventTime)
    }
    override fun onSeek(info: StreamInfo) {
        Logger.forest.log("seekEvent")
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.SEEK, eventTime)
    }
    override fun onBuffer(info: StreamInfo) {
        Logger.forest.log("bufferEvent")
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.BUFFER, eventTime)
    }
    override fun onComplete(info: StreamInfo) {
        Logger.forest.log("completeEvent")
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.COMPLETE, eventTime)
    }
    override fun onClose(info: StreamInfo) {
        Logger.forest.log("closeEvent")
        val eventTime = createEvent(info)
        tracker.sendEvent(Player.EventType.CLOSE, eventTime)
        // Cleared after CLOSE is sent, so a later onFirstPlay starts a new program even for the
        // same id.
        tracker.currentProgram = null
    }

    // Live streams report the current wall-clock time in seconds instead of the playback offset.
    fun createEvent(info: StreamInfo): StreamInfo {
        // A null videoMetadata or null isLive gives a live value other than true and falls to the
        // offset branch; for a live stream, 5,500 ms of Date().time becomes 5 seconds through the
        // integer division.
        val eventTime = videoMetadata?.isLive.let { live ->
            if (live == true) {
                (Date().time / 1000).toInt()
            } else info.videoOffsetSec
        }
        // Only the time value is replaced; isAutoPlay is copied from the incoming info unchanged.
        return StreamInfo(eventTime, info.isAutoPlay)
    }

}
