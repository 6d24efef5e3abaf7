/*
 * Drives PlaybackControl directly under Robolectric. The tests cover which source it picks from a
 * mix of types, that empty or audio-only lists are refused before any player exists, and that a
 * VAST tag yields an ads loader which a later load without a tag drops. They also check that track
 * choices survive syncTrackParams, and what TrackSelectionListener reports for video, audio and
 * subtitle tracks. A last test runs the same loads through ImaAdsModule to read its error codes
 * and subtitle toggle. JUnit builds a fresh instance, and so a fresh control, per test; the player
 * is released after each one.
 */
package app.playback

import analytics2.GemiusEventTracker
import app.main.ImaAdsModule
import app.playback.format.VideoFormat
import app.playback.model.FormattedVideoSource
import app.playback.model.LoadOptions
import app.playback.model.MediaSources
import app.playback.model.VideoSource
import audio.AudioFormat
import cmp.CMPStorage
import cmp.CmpRepository
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.util.MimeTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import subtitles.SubtitleFormat
import video.TrackVideoFormat

@RunWith(RobolectricTestRunner::class)
class PlaybackControlTest {
    private val context = RuntimeEnvironment.getApplication()
    private val control = PlaybackControl(context, PlayerConfig(context), null)

    @After
    fun release() = control.releasePlayer(false)

    /**
     * The URL ends with the bitrate so every source is distinct; the mime type alone decides how
     * the source is classified.
     */
    private fun source(bitrate: Long, mime: String) = VideoSource(bitrate, mime, "http://localhost:1/$bitrate")

    /**
     * Duration 60, an optional VAST tag, and the last two fields null.
     */
    private fun load(vararg sources: VideoSource, vastUrl: String? = null) =
        control.load(MediaSources(arrayListOf(*sources), 60, vastUrl, null, null), LoadOptions.DEFAULT)

    @Test
    fun choosesHlsThenDashThenTheHighestMp4() {
        val mp4Low = source(500, "video/mp4")
        val mp4High = source(1500, "video/mp4")
        val dash = source(900, "application/dash+xml")
        val hls = source(700, "application/x-mpegURL")

        load(mp4Low, dash, hls, mp4High)
        assertEquals(hls, control.source!!.videoSource)
        load(mp4Low, dash, mp4High)
        assertEquals(dash, control.source!!.videoSource)

        load(mp4Low, mp4High)
        val chosen = control.source as FormattedVideoSource
        assertEquals(mp4High, chosen.videoSource)
        assertEquals(listOf(1500L, 500L), chosen.availableFormats.map { (it as VideoFormat).bitrate })
        assertNotNull(control.exoPlayer)
    }

    @Test
    fun refusesMissingOrUnplayableSources() {
        // An empty list and an audio-only list throw different exceptions, and neither creates the
        // ExoPlayer.
        assertThrows(EmptySourcesException::class.java) { load() }
        assertThrows(UnsupportedMediaException::class.java) { load(source(1, "audio/mpeg")) }
        assertNull(control.exoPlayer)
    }

    @Test
    fun anAdTagGetsTheAdsLoaderAndTrackChoicesOutliveTimelineChanges() {
        load(source(700, "application/x-mpegURL"), vastUrl = "http://localhost:1/vast")
        // The VAST URL becomes the media item's ads configuration, and the control hands back a
        // loader for it.
        assertNotNull(control.getAdsLoader(control.buildMediaItem(control.source!!).localConfiguration!!.adsConfiguration!!))
        val player = control.exoPlayer!!
        // Text is disabled directly on the player. syncTrackParams must keep that flag while also
        // capping the maximum video width below Int.MAX_VALUE.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
        control.syncTrackParams()
        assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
        assertTrue(player.trackSelectionParameters.maxVideoWidth < Int.MAX_VALUE)

        load(source(700, "application/x-mpegURL"))
        // Loading again without a tag clears the loader.
        assertNull(control.adsLoader)
    }

    @Test
    fun listsTracksAndTheSelectedOnes() {
        var lists: Triple<List<video.VideoFormat>, List<SubtitleFormat>, List<AudioFormat>>? = null
        control.selectionsListener = object : PlaybackControl.SelectionsListener {
            override fun onTracksChanged(video: List<video.VideoFormat>, subtitles: List<SubtitleFormat>, audio: List<AudioFormat>) {
                lists = Triple(video, subtitles, audio)
            }
        }
        // Every format in a group gets the group's mime type.
        fun group(mime: String, vararg formats: Format.Builder) =
            TrackGroup(*formats.map { it.setSampleMimeType(mime).build() }.toTypedArray())
        val video = group(MimeTypes.VIDEO_H264, Format.Builder().setHeight(720), Format.Builder().setHeight(360))
        val audio = group(MimeTypes.AUDIO_AAC, Format.Builder().setLabel("Polski"), Format.Builder().setLabel("English"))
        val text = group(MimeTypes.APPLICATION_TTML, Format.Builder().setId("EXTERNAL_SUBS"), Format.Builder().setId("embedded"))
        // Selected tracks are the 720p video, English audio and EXTERNAL_SUBS text. Only the video
        // group is marked adaptive.
        val tracks = Tracks(
            listOf(
                Tracks.Group(video, true, IntArray(2) { C.FORMAT_HANDLED }, booleanArrayOf(true, false)),
                Tracks.Group(audio, false, IntArray(2) { C.FORMAT_HANDLED }, booleanArrayOf(false, true)),
                Tracks.Group(text, false, IntArray(2) { C.FORMAT_HANDLED }, booleanArrayOf(true, false)),
            ),
        )

        // Nothing is loaded yet, so the video list is empty. Audio lists every label and reports
        // English as the current track. Of the two text tracks only EXTERNAL_SUBS is listed and
        // current.
        TrackSelectionListener(control).onTracksChanged(tracks)
        assertEquals(emptyList<Any>(), lists!!.first)
        assertEquals(listOf("Polski", "English"), lists!!.third.map { it.format.label })
        assertEquals("English", control.audioTracks.value!!.format.label)
        assertEquals(listOf("EXTERNAL_SUBS"), lists!!.second.map { it.format.id })
        assertEquals("EXTERNAL_SUBS", control.subtitleTracks.value!!.format.id)

        load(source(1_500_000, "video/mp4"), source(500_000, "video/mp4"))
        TrackSelectionListener(control).onTracksChanged(tracks)
        // With two MP4 sources, the video list comes from the source's bitrates in kbps (1_500_000
        // gives "1500 kbps"), compared after removing repeats.
        assertEquals(listOf("1500 kbps", "500 kbps"), lists!!.first.map { it.label }.distinct())

        // A BaseSources without formats makes the video list fall back to the track group heights,
        // 720 and 360, as TrackVideoFormat entries.
        control.source = control.source!!.let { app.playback.model.BaseSources(it.videoSource, null, null, null) }
        TrackSelectionListener(control).onTracksChanged(tracks)
        assertEquals(listOf("720p", "360p"), lists!!.first.map { it.label })
        assertTrue(lists!!.first.all { it is TrackVideoFormat })
    }

    @Test
    fun thePlayerViewModelReportsLoadErrorsAndSwitchesSubtitles() {
        // The module gets a real Gemius tracker and a CMP repository on the app's storage. An
        // empty list reports 1000003 and an audio-only list 1000004, matching the two exceptions
        // above.
        val module = ImaAdsModule(context, GemiusEventTracker(context), CmpRepository(CMPStorage(context)))
        module.loadMediaSources(MediaSources(arrayListOf(), null, null, null, null))
        assertEquals(1000003, module.error.value!!.errorCode)
        module.loadMediaSources(MediaSources(arrayListOf(source(1, "audio/mpeg")), null, null, null, null))
        assertEquals(1000004, module.error.value!!.errorCode)

        module.loadMediaSources(MediaSources(arrayListOf(source(700, "application/x-mpegURL")), null, null, null, null))
        val player = module.playbackControl.exoPlayer!!
        // Each toggle flips whether the text track type is disabled on the module's player.
        module.toggleSubtitles()
        assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
        module.toggleSubtitles()
        assertTrue(C.TRACK_TYPE_TEXT !in player.trackSelectionParameters.disabledTrackTypes)
        module.release()
    }
}
