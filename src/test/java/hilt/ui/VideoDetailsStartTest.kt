package hilt.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.ui.main.MainFragment
import app.ui.main.MainViewModel
import com.gemius.sdk.audience.AudienceConfig
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.`when`
import org.mockito.Mockito.atLeastOnce
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import pl.zalsavan.info.R
import pl.zalsavan.info.runFor
import pl.zalsavan.info.screen
import pl.zalsavan.info.startApp
import pl.zalsavan.info.ui.MainActivity

/**
 * Video details and the player from the start, opened by video links; stubs/data.json's videos
 * 7023-7028 and the media of stubs/media serve them. No decoder renders under Robolectric: the
 * player's states, tracks and parameters are what the tests read.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDetailsStartTest {
    private lateinit var activity: MainActivity
    /**
     * Resolved on each access, so these follow the activity replaced after a rotation.
     */
    private val details get() = activity.screen() as VideoDetailsFragment
    private val player get() = details.childFragmentManager.findFragmentById(R.id.videoContainer) as PlayerFragment
    private val exo get() = player.playbackControl.exoPlayer!!
    private val playerView get() = player.viewBinding.playerView

    // The decoders that ExoPlayer found stay cached; the next test starts on Robolectric's own again.
    @After
    fun forgetDecoders() = MediaCodecUtil.clearDecoderInfoCache()

    private fun open(id: Int) {
        // Starts the app on the link with "TC" and "48" and runs it for three seconds.
        activity = startApp("info://video/x/$id", "TC", "48", seconds = 3)
    }

    private fun click(id: Int) {
        playerView.findViewById<View>(id).performClick()
        runFor(1)
    }

    // The settings panel's rows as their texts, a chosen one marked with ✓.
    private fun rows(): List<View> {
        val list = playerView.findViewById<RecyclerView>(R.id.recyclerView)
        // The panel list may not be laid out under Robolectric. Measuring unspecified and laying
        // it out 1000 by 1000 makes it create its rows so childCount covers them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * A chosen row reads, for example, "600 kbps ✓".
     */
    private fun texts() = rows().map { it.texts() + if (it.isSelected) " ✓" else "" }

    private fun choose(text: String) {
        // Prefix matching lets "Jakość" pick the row "Jakość 1200 kbps"; no match throws.
        rows().first { it.texts().startsWith(text) }.performClick()
        runFor(1)
    }

    /**
     * Depth-first join of the non-blank TextView texts with spaces, so a row holding a title and a
     * value reads "Prędkość odtwarzania 100%".
     */
    private fun View.texts(): String = when (this) {
        is TextView -> text.toString()
        is ViewGroup -> (0 until childCount).map { getChildAt(it).texts() }.filter { it.isNotBlank() }.joinToString(" ")
        else -> ""
    }

    /**
     * Null unless the error container is visible. Otherwise it is the whole layer flattened:
     * message, code and retry text.
     */
    private fun errorLayer() = playerView.findViewById<View>(R.id.error_root).takeIf { it.findViewById<View>(R.id.errorContainer).isShown }?.texts()

    @Test
    fun aVideoLinkOpensTheDetailsAndPlaysTheHlsSourceWithItsSubtitles() {
        open(7024)
        assertEquals("Koncert w dwóch wersjach językowych", details.viewBinding.tvTitle.text)
        assertTrue(player.playbackControl.source!!.videoSource.url.endsWith("/media/master.m3u8"))
        assertEquals("EXTERNAL_SUBS", exo.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single().id)
        assertEquals(Player.STATE_READY, exo.playbackState)
        assertTrue(exo.isPlaying)
        assertEquals(View.GONE, playerView.progressBar.visibility)
        // A reload brings the progress bar back even though the player was ready.
        player.playbackControl.reload()
        assertEquals(View.VISIBLE, playerView.progressBar.visibility)
        // The screen hit and the stream programme reach Gemius.
        assertTrue(AudienceConfig.getSingleton().sentHits.any { it.second["SCREEN_HIT"] == "Detal video" })
        assertEquals("Koncert w dwóch wersjach językowych", player.playerViewModel.eventTracker.tracker.player.programs["7024"]!!.name)
    }

    @Test
    fun noContentConnectionAndPlaybackErrorsShowTheirLayerWhoseRetryLoadsAgain() {
        open(7027)
        assertEquals("Ten materiał jest niedostępny. Kod błędu: 1000003 Spróbuj ponownie", errorLayer())
        open(7023)
        val connection = "Sprawdź połączenie z internetem i spróbuj ponownie. Kod błędu: 1000001 Spróbuj ponownie"
        assertEquals(connection, errorLayer())
        // Retry must fetch again: the videos LiveData gets a new object (checked by identity), yet
        // the same error shows.
        val failed = details.viewmodel.videos.value
        playerView.findViewById<View>(R.id.retryButton).performClick()
        runFor(1)
        assertNotSame(failed, details.viewmodel.videos.value)
        assertEquals(connection, errorLayer())
        open(7028)
        // This video fails only at playback, so the player needs more time before its error code
        // appears. Retry hides the layer at once and the player goes back to buffering.
        runFor(5)
        assertEquals("Sprawdź połączenie z internetem i spróbuj ponownie. Kod błędu: 2004 Spróbuj ponownie", errorLayer())
        playerView.findViewById<View>(R.id.retryButton).performClick()
        assertNull(errorLayer())
        assertEquals(Player.STATE_BUFFERING, exo.playbackState)
    }

    @Test
    fun theControlsPlayPauseSeekAndTheSettingsPanelChoosesQualityAndSpeed() {
        open(7025)
        click(R.id.exo_pause)
        assertFalse(exo.playWhenReady)
        val position = exo.currentPosition
        click(R.id.exo_ffwd)
        // While paused, fast-forward moves exactly 10 000 ms and rewind returns to the same
        // position.
        assertEquals(position + 10_000, exo.currentPosition)
        click(R.id.exo_rew)
        assertEquals(position, exo.currentPosition)
        click(R.id.exo_play)
        assertTrue(exo.playWhenReady)
        // The second space-separated word of each tracked event is its name, and PLAY must be the
        // last.
        val events = player.playerViewModel.eventTracker.tracker.player.events.map { it.split(" ")[1] }
        assertTrue(events.toString(), events.containsAll(listOf("PAUSE", "SEEK")) && events.last() == "PLAY")
        assertEquals(View.GONE, playerView.findViewById<View>(R.id.subtitlesButton).visibility)

        click(R.id.playerOptions)
        assertEquals(listOf("Jakość 1200 kbps", "Prędkość odtwarzania 100%"), texts())
        choose("Jakość")
        // The two MP4 bitrates list with the current one marked. Picking 600 kbps swaps the media
        // item to the 360 file.
        assertEquals(listOf("1200 kbps ✓", "600 kbps"), texts())
        choose("600 kbps")
        assertTrue(exo.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/clip-360.mp4"))
        assertEquals(listOf("1200 kbps", "600 kbps ✓"), texts())
        click(R.id.backButton)
        choose("Prędkość")
        choose("150%")
        // 150% in the panel becomes a playback speed of 1.5.
        assertEquals(1.5f, exo.playbackParameters.speed, 0f)
        click(R.id.backButton)
        assertEquals(listOf("Jakość 600 kbps", "Prędkość odtwarzania 150%"), texts())
    }

    @Test
    fun anHlsVideosAudioTrackQualitySubtitlesAndSubtitleStyle() {
        // The device's AAC and H.264 decoders: Robolectric's codecs pass the bytes through.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 8000, 1)).build()).build())
        // Pass-through codec copying each input buffer to output, with 8192-byte buffers.
        ShadowMediaCodec.addDecoder("aac", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(MimeTypes.VIDEO_H264, 1280, 720))
                .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = 8; level = 2048 }))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        ShadowMediaCodec.addDecoder("avc", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })
        // ExoPlayer keeps decoders it found earlier. Clearing the cache makes it query the list
        // again so the codecs registered above are used.
        MediaCodecUtil.clearDecoderInfoCache()
        open(7024)
        val subtitles = playerView.findViewById<ImageView>(R.id.subtitlesButton)
        assertEquals(View.VISIBLE, subtitles.visibility)
        // The button starts on the subtitles-on icon. One tap disables the text track type and
        // swaps to the off icon.
        assertEquals(R.drawable.tvp_player_ic_subs_on, shadowOf(subtitles.drawable).createdFromResId)
        subtitles.performClick()
        runFor(1)
        assertTrue(C.TRACK_TYPE_TEXT in exo.trackSelectionParameters.disabledTrackTypes)
        assertEquals(R.drawable.tvp_player_ic_subs_off, shadowOf(subtitles.drawable).createdFromResId)

        click(R.id.playerOptions)
        // For this HLS video the panel adds an audio-track row and a subtitle-style row to quality
        // and speed.
        assertEquals(listOf("Jakość Automatycznie", "Prędkość odtwarzania 100%", "Ścieżka dźwiękowa Polski", "Dostosuj napisy"), texts())
        choose("Ścieżka dźwiękowa")
        assertEquals(listOf("Polski ✓", "English"), texts())
        choose("English")
        assertEquals(listOf("Polski", "English ✓"), texts())
        // Called here as a timeline change would call it, to check the audio choice is kept.
        player.playbackControl.syncTrackParams()
        click(R.id.backButton)
        assertEquals("Ścieżka dźwiękowa English", texts()[2])
        // The HLS stream's qualities ("Automatycznie": none chosen), then 720p, kept across a timeline change.
        choose("Jakość")
        assertEquals(listOf("720p", "360p"), texts())
        choose("720p")
        player.playbackControl.syncTrackParams()
        click(R.id.backButton)
        assertEquals("Jakość 720p", texts()[0])
        choose("Dostosuj napisy")
        // The subtitle-style row opens the system captioning settings.
        assertEquals(Settings.ACTION_CAPTIONING_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        assertNull(exo.playerError)
    }

    @Test
    fun fullscreenFromTheActionButtonSurvivesARotationAndBackLeavesIt() {
        open(7025)
        // The activity-scoped MainViewModel must stay uninitialized while in fullscreen and be
        // initialized once the details show again.
        val banner = ViewModelProvider(activity)[MainViewModel::class.java]
        click(R.id.actionButton)
        assertEquals(View.GONE, details.viewBinding.fullscreenGroup.visibility)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertFalse(banner.initialized)
        val position = exo.currentPosition

        RuntimeEnvironment.setQualifiers("+land")
        // Recreation replaces the activity; the new one is found in the RESUMED stage.
        activity.recreate()
        runFor(1)
        activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        assertEquals(View.GONE, details.viewBinding.fullscreenGroup.visibility)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // The same player keeps playing through the recreation, its position past the one read
        // before.
        assertTrue(exo.isPlaying && exo.currentPosition > position)

        // Back leaves fullscreen; a phone held in landscape is turned to portrait, where the details show again.
        activity.onBackPressed()
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        activity.recreate()
        runFor(1)
        activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        assertEquals(View.VISIBLE, details.viewBinding.fullscreenGroup.visibility)
        assertTrue(ViewModelProvider(activity)[MainViewModel::class.java].initialized)
    }

    @Test
    fun shareSendsTheWebUrlAndBackLeavesTheDetails() {
        open(7025)
        details.viewBinding.toolbar.menu.performIdentifierAction(R.id.share, 0)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The chooser wraps the send intent, whose text is the video's web URL on the content
        // stub's host.
        assertEquals("http://127.0.0.1:8077/news/7025.html", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        val toolbar = details.viewBinding.toolbar
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        runFor(1)
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun aVideoWithAdsHandsItsTagWithTheConsentToTheAdsLoader() {
        open(7026)
        val tag = exo.currentMediaItem!!.localConfiguration!!.adsConfiguration!!.adTagUri
        // The ad tag gets gdpr=1 and gdpr_consent set to the "TC" consent string passed to
        // startApp.
        assertEquals("http://127.0.0.1:8077/vast.xml?gdpr=1&gdpr_consent=TC", tag.toString())
        assertSame(exo, player.playbackControl.adsLoader!!.player)
        // The ad view group's first child stays hidden and the content keeps playing.
        assertEquals(View.GONE, playerView.adViewGroup.getChildAt(0).visibility)
        assertTrue(exo.isPlaying)
    }

    @Test
    fun aCastSessionTakesPlaybackAtItsPositionAndHandsItBackWhenItEnds() {
        // The Cast framework's device side: a session whose media client takes the load.
        val client = mock(RemoteMediaClient::class.java)
        val session = mock(CastSession::class.java)
        `when`(session.remoteMediaClient).thenReturn(client)
        val sessions = mock(SessionManager::class.java)
        val castContext = mock(CastContext::class.java)
        `when`(castContext.sessionManager).thenReturn(sessions)
        // The static mock lasts only while the app opens, so the player wires up Cast against the
        // mocked context.
        mockStatic(CastContext::class.java).use { shared ->
            shared.`when`<CastContext> { CastContext.getSharedInstance(any(Context::class.java)) }.thenReturn(castContext)
            open(7025)
        }
        val listener = argumentCaptor<SessionManagerListener<CastSession>>()
        // Every listener registered for Cast sessions is captured and notified below.
        verify(sessions, atLeastOnce()).addSessionManagerListener(listener.capture(), eq(CastSession::class.java))
        val position = exo.currentPosition
        assertTrue(position > 0)
        `when`(sessions.currentCastSession).thenReturn(session)
        listener.allValues.forEach { it.onSessionStarted(session, "session") }
        val load = argumentCaptor<MediaLoadRequestData>()
        verify(client).load(load.capture())
        assertTrue(load.value.mediaInfo!!.contentId.endsWith("/media/clip.mp4"))
        // The load request carries the local clip and a start time within 200 of the local
        // position.
        assertEquals(position.toDouble(), load.value.currentTime.toDouble(), 200.0)
        assertSame(player.playbackControl.castPlayer, playerView.player)
        // After the handover the view shows the Cast player and ExoPlayer holds no media items.
        assertEquals(0, exo.mediaItemCount)

        `when`(client.approximateStreamPosition).thenReturn(5_000L)
        // When the session ends, playback returns locally from the remote position of 5 000 and
        // resumes.
        listener.allValues.forEach { it.onSessionEnded(session, 0) }
        runFor(1)
        assertSame(exo, playerView.player)
        assertTrue(exo.currentPosition >= 5_000L)
        assertTrue(exo.playWhenReady)
    }

    /**
     * The unchecked cast is needed because ArgumentCaptor.forClass cannot carry a generic type
     * argument.
     */
    private inline fun <reified T : Any> argumentCaptor(): ArgumentCaptor<T> = ArgumentCaptor.forClass(T::class.java) as ArgumentCaptor<T>
}
