/*
 * Checks, under Robolectric, that playback events reach the stream tracker's player in order and
 * with the right program data. It loads one video into an ads module built on the tracker. It then
 * drives a PlaybackEventListener by hand through state changes, a seek and the end, and releases
 * the module. Finally it reads the events and the program that the tracker's player received.
 * Positions come from at(), so the test alone sets each event's time.
 */
package analytics2

import app.main.ImaAdsModule
import app.playback.PlaybackEventListener
import cmp.CMPStorage
import cmp.CmpRepository
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.zalsavan.info.data.pojo.video.Video
import pl.zalsavan.info.data.pojo.video.VideoAccessData
import pl.zalsavan.info.data.pojo.video.VideoData
import pl.zalsavan.info.data.pojo.video.VideoDetail
import pl.zalsavan.info.data.pojo.video.VideoFormat
import pl.zalsavan.info.data.pojo.video.Website
import pl.zalsavan.info.data.pojo.video.toSources

@RunWith(RobolectricTestRunner::class)
class GemiusEventTrackerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tracker = GemiusEventTracker(app)
    /**
     * The module reports to this tracker, and the test later reads the same tracker.
     */
    private val module = ImaAdsModule(app, tracker, CmpRepository(CMPStorage(app)))

    /**
     * Both the event position and the current position are positionMs; the timelines are empty and
     * no media period is set.
     */
    private fun at(positionMs: Long) =
        AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, positionMs, Timeline.EMPTY, 0, null, positionMs, 0)

    @Test
    fun playPauseSeekAndEndReachTheStreamProgram() {
        val format = VideoFormat("http://localhost:1/v.mp4", false, "video/mp4", 1_000_000)
        val video = Video(
            VideoDetail(42, "Wiadomości|Wieczór", null, null, listOf(Website(1, "Polska"), Website(2, "")), null, VideoAccessData("t", null)),
            VideoData(listOf(format), false, 600, null, false),
        )
        // The video is announced before its sources load, so the program is known when playback
        // starts.
        module.sendVideoEvent(video)
        module.loadMediaSources(video.toSources())
        // The listener wraps the module's playback control, so the calls below go to the same
        // session.
        val listener = PlaybackEventListener(module.playbackControl)
        // An ad group and an ad index of -1 (C.INDEX_UNSET) mark a position outside ads; the same
        // object serves as both the old and the new position.
        val position = Player.PositionInfo(null, 0, null, null, 0, 0, 0, -1, -1)

        // playWhenReady true in READY is reported as PLAY, and 12500 ms is reported as "12 s",
        // since positions are whole seconds.
        listener.onPlayerStateChanged(at(12_500), true, Player.STATE_READY)
        // The same READY state with playWhenReady false is reported as PAUSE.
        listener.onPlayerStateChanged(at(20_000), false, Player.STATE_READY)
        listener.onPositionDiscontinuity(at(90_000), position, position, Player.DISCONTINUITY_REASON_SEEK)
        // ENDED is reported as COMPLETE.
        listener.onPlayerStateChanged(at(600_000), true, Player.STATE_ENDED)
        // Releasing the module sends the closing event checked below.
        module.release()

        val player = tracker.tracker.player
        // Only the first four events are compared, since more may come before the close.
        assertEquals(
            listOf("42 PLAY at 12 s, part 1, autoplay true", "42 PAUSE at 20 s, part 1, autoplay false",
                "42 SEEK at 90 s, part 1, autoplay true", "42 COMPLETE at 600 s, part 1, autoplay true"),
            player.events.take(4),
        )
        // The second word of an event is its type, so this checks that the last event is CLOSE.
        assertEquals("CLOSE", player.events.last().split(" ")[1])
        val program = player.programs.getValue("42")
        // The title's "|" becomes "-", and the typology "Polska" comes from the websites list.
        assertEquals("Wiadomości-Wieczór" to "Polska", program.name to program.typology)
        assertEquals("1", program.customParameters["_SCTT"])
        assertFalse("_SCTB" in program.customParameters)
    }
}
