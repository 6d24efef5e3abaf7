/*
 * Plays one media item at a time, either on a local ExoPlayer or on a Cast session. load picks a
 * single source from the offered formats and sets up or drops the IMA ads loader. initPlayer then
 * builds a fresh ExoPlayer and hands control to switchPlayer, which carries position and autoplay
 * between the local and Cast players as sessions come and go. The duration, position and media
 * state flows are merged into playerState for observers, while callers keep ads, track parameters
 * and speed in step through syncAdsView, syncTrackParams and applyPlaybackParameters. The
 * ExoPlayer, the active player and the player scope are shared fields that each load recreates and
 * releasePlayer clears.
 */
package app.playback

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.playback.cast.CastSessionPlayer
import app.playback.cast.SessionAvailabilityListener
import app.playback.format.VideoFormat
import app.playback.helpers.SourceHelper
import app.playback.model.BaseSources
import app.playback.model.DescendingOrderComparator
import app.playback.model.FormattedVideoSource
import app.playback.model.LoadOptions
import app.playback.model.MediaDescription
import app.playback.model.MediaSources
import app.playback.model.StreamInfo
import app.events.PlayerEventListener
import audio.AudioFormat
import cmp.CmpRepository
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.PlaybackState
import subtitles.SubtitleFormat
import video.VideoFormat as TrackFormat

/**
 * Serves as the ads loader provider for the media source factory and as the Cast session listener,
 * so both the ads pipeline and Cast availability call back into this object.
 */
class PlaybackControl(
    private val context: Context,
    private val config: PlayerConfig,
    private val gdprProvider: CmpRepository?,
) : AdsLoader.Provider,
    SessionAvailabilityListener {
    /**
     * Holds the data source factories, bandwidth meter, load control and track selector that every
     * ExoPlayer built in initPlayer shares.
     */
    private val components = PlayerComponents(config)
    private val sourceHelper = SourceHelper(3)
    private val adView: AdOverlayView = AdOverlayView(context.applicationContext)
    private var loadOptions: LoadOptions = LoadOptions.DEFAULT

    /**
     * Null until a media state is reported; load resets it to null along with duration and
     * position.
     */
    internal val mediaState = MutableStateFlow<MediaType?>(null)
    val durationState = MutableStateFlow<Long?>(null)
    val positionState = MutableStateFlow<Long?>(null)
    /**
     * Emits whenever any of the three flows changes. isLoading is true once a duration is known.
     * resumeWindow is the time left: a duration of 120000 and a position of 30000 give 90000, and
     * it stays null if either is unknown. hasTracks reads the track selector at emission time, so
     * a change there alone emits nothing.
     */
    val playerState =
        combine(durationState, mediaState, positionState) { duration, media, position ->
            return@combine PlayerState(
                hasTracks = isMediaTypeAllowed(),
                isLoading = duration != null,
                isPlaying = media == MediaType.PLAY,
                isFinished = media == MediaType.STREAM_ENDED,
                shouldResume = position != null && position > 0,
                resumeWindow = if (position != null && duration != null) duration - position else null,
            )
        }
    val disabledTrackTypes = mutableSetOf<Int>()

    /**
     * The last MediaSources given to load; reload loads them again when no player or source is
     * left.
     */
    internal var sources: MediaSources? = null
    /**
     * The chosen source that initPlayer and switchPlayer build media items and Cast requests from.
     */
    internal var source: BaseSources? = null
    /**
     * Created in load only when a VAST URL is present, and returned for every ads configuration
     * through getAdsLoader.
     */
    internal var adsLoader: ImaAdsLoader? = null
    /**
     * Null between releasePlayer and the next initPlayer.
     */
    internal var exoPlayer: ExoPlayer? = null
    /**
     * Non-null only while an ad plays, holding the content's parameters that syncTrackParams gives
     * back afterwards.
     */
    private var currentParams: TrackSelectionParameters? = null
    private val defaultParams: TrackSelectionParameters = TrackSelectionParameters.DEFAULT
    /**
     * Passed in initPlayer with audio focus handling turned on, so the player manages focus for
     * movie content.
     */
    private val audioAttributes: AudioAttributes =
        AudioAttributes
            .Builder()
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()

    /**
     * Added to each new ExoPlayer in initPlayer; a listener added later reaches only players built
     * after that.
     */
    internal val playerListeners = mutableListOf<PlaybackListener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val trackSelectionListener = TrackSelectionListener(this)
    private val playbackEventListener = PlaybackEventListener(this)

    private val state = MutableStateFlow(false)

    internal var playerView: PlayerView? = null
    internal var progressListener: PlayerEventListener? = null
    /**
     * Another view of progressListener, not a separate listener.
     */
    internal val analytics: PlayerEventListener? get() = progressListener
    var selectionsListener: SelectionsListener? = null
    val audioTracks = MutableStateFlow<AudioFormat?>(null)
    val subtitleTracks = MutableStateFlow<SubtitleFormat?>(null)
    val videoTracks = MutableStateFlow<TrackFormat?>(null)
    /**
     * Applied to each new ExoPlayer in initPlayer and to the active player by
     * applyPlaybackParameters.
     */
    var playbackParameters: PlaybackParameters = PlaybackParameters.DEFAULT
    val playbackSpeed = MutableStateFlow<PlaybackParameters?>(null)
    /**
     * Read once by switchPlayer when moving to the local player from anything but Cast, then
     * cleared.
     */
    internal var savedState: PlaybackState? = null

    /**
     * Replaced on each initPlayer and cancelled by releasePlayer, so work launched in it ends with
     * the player.
     */
    var playerScope: CoroutineScope? = null

    /**
     * Created on the first initPlayer that finds a CastContext and kept across later loads and
     * releases.
     */
    internal var castPlayer: CastSessionPlayer? = null
    /**
     * The player that the view and controls follow; switchPlayer returns early when asked for it
     * again.
     */
    internal var activePlayer: Player? = null

    init {
        // The logger is added to every ExoPlayer that initPlayer builds.
        analyticsListeners.add(EventLogger("PLAYER_" + "EventLogger"))
    }

    /**
     * Every ads configuration gets the same loader, or null when load found no VAST URL.
     */
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? = adsLoader

    override fun onCastSessionAvailable() {
        switchPlayer(castPlayer)
    }

    override fun onCastSessionUnavailable() {
        switchPlayer(exoPlayer)
    }

    /**
     * Shows the ad overlay only while the local player is playing an ad; with no ExoPlayer nothing
     * changes.
     */
    fun syncAdsView() {
        exoPlayer?.let {
            val message = "syncAdsView: isPlayingAd - ${it.isPlayingAd}"
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, message)
            }
            if (it.isPlayingAd) {
                adView.frameLayout?.visibility = View.VISIBLE
            } else {
                adView.frameLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Position is truncated to whole seconds, so 65999 ms gives 65; with no player it reports 0
     * and no autoplay.
     */
    fun buildPlaybackPosition(): StreamInfo =
        StreamInfo(
            videoOffsetSec = ((exoPlayer?.currentPosition ?: 0L) / 1000).toInt(),
            isAutoPlay = exoPlayer?.playWhenReady ?: false,
        )

    // True unless text tracks are disabled in the track selector.
    fun isMediaTypeAllowed(): Boolean =
        !config.trackSelector
            .parameters
            .disabledTrackTypes
            .contains(C.TRACK_TYPE_TEXT)

    /**
     * Resets the state flows and releases the current player before checking the sources, so an
     * EmptySourcesException or UnsupportedMediaException still leaves no player behind. HLS, DASH
     * and Smooth Streaming take the first matching entry. MP4 takes the entry with the highest
     * totalBitrate and also carries every MP4 entry as a VideoFormat sorted by
     * DescendingOrderComparator.
     */
    @Throws(ControllerException::class, UnsupportedDrmException::class)
    fun load(
        sources: MediaSources,
        loadOptions: LoadOptions,
    ) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Loading media")
        }
        mediaState.value = null
        durationState.value = null
        positionState.value = null

        // Reports the current position through progressListener.onClose before the old player is
        // released.
        releasePlayer(true)

        this.loadOptions = loadOptions
        this.sources = sources

        if (sources.videoFormats.isEmpty()) {
            throw EmptySourcesException()
        }
        val hlsSources = SourceHelper.filterByMimeType(sources, "application/x-mpegurl")
        val smoothStreamingSources = SourceHelper.filterByMimeType(sources, "application/vnd.ms-ss")
        val dashSources = SourceHelper.filterByMimeType(sources, "application/dash+xml")
        val mp4Sources = SourceHelper.filterByMimeType(sources, "video/mp4")

        // Preference order: HLS, DASH, highest-bitrate MP4, Smooth Streaming.
        val baseSource: BaseSources =
            when {
                hlsSources.isNotEmpty() -> {
                    BaseSources(
                        hlsSources.first(),
                        sources.mediaDurationSec,
                        sources.vastUrl,
                        sources.subtitlesUrl,
                    )
                }
                dashSources.isNotEmpty() -> {
                    BaseSources(
                        dashSources.first(),
                        sources.mediaDurationSec,
                        sources.vastUrl,
                        sources.subtitlesUrl,
                    )
                }
                mp4Sources.isNotEmpty() -> {
                    // Not null here because the list is non-empty; on equal bitrates the first
                    // entry wins.
                    val maxBitrateSource = mp4Sources.maxByOrNull { it.totalBitrate }
                    FormattedVideoSource(
                        maxBitrateSource!!,
                        mp4Sources
                            .map { VideoFormat().apply {  url = it.url; bitrate = it.totalBitrate } }
                            .sortedWith(DescendingOrderComparator()),
                        sources.mediaDurationSec,
                        sources.vastUrl,
                        sources.subtitlesUrl,
                    )
                }
                smoothStreamingSources.isNotEmpty() -> {
                    BaseSources(
                        smoothStreamingSources.first(),
                        sources.mediaDurationSec,
                        sources.vastUrl,
                        sources.subtitlesUrl,
                    )
                }
                else -> throw UnsupportedMediaException()
            }

        // A missing or empty VAST URL drops any existing loader; otherwise an existing loader is
        // reused across loads.
        if (baseSource.vastUrl.isNullOrEmpty()) {
            releaseAdsLoader()
        } else if (adsLoader == null) {
            adsLoader = ImaAdsLoader.Builder(context).build()
        }

        initPlayer(baseSource)
    }

    /**
     * Maps the source's MIME strings to ExoPlayer constants, so the media source factory chooses
     * HLS, DASH, Smooth Streaming or progressive handling; unknown types pass through unchanged.
     */
    fun buildMediaItem(baseSource: BaseSources): MediaItem {
        val builder = MediaItem.Builder()
        val videoSource = baseSource.videoSource
        val uri = videoSource.url?.let { Uri.parse(it) }
        val mimeType =
            when (videoSource.mimeType) {
                "application/vnd.ms-ss" -> {
                    MimeTypes.APPLICATION_SS
                }
                "application/x-mpegurl" -> {
                    MimeTypes.APPLICATION_M3U8
                }
                "application/dash+xml" -> {
                    MimeTypes.APPLICATION_MPD
                }
                "video/mp4" -> {
                    MimeTypes.APPLICATION_MP4
                }
                else -> videoSource.mimeType
            }
        if (baseSource.vastUrl != null) {
            var url = Uri.parse(baseSource.vastUrl)

            // The consent parameters are appended only when the CMP repository returns a non-empty
            // string; otherwise the URL is rebuilt as it was.
            gdprProvider?.let {
                val gdpr = it.getTcString()
                val gdprUrl = url.buildUpon()
                if (!gdpr.isNullOrEmpty()) {
                    gdprUrl.appendQueryParameter("gdpr", "1")
                    gdprUrl.appendQueryParameter("gdpr_consent", gdpr)
                }
                url = gdprUrl.build()
            }
            builder.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(url).build())
        }
        // External subtitles become one TTML track flagged as default, so it is chosen unless text
        // tracks are disabled.
        if (baseSource.subtitlesUrl != null) {
            val subUrl = Uri.parse(baseSource.subtitlesUrl)
            val subtitleConfig =
                MediaItem.SubtitleConfiguration
                    .Builder(subUrl)
                    .setMimeType(MimeTypes.APPLICATION_TTML)
                    .setLanguage("Polski")
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .setId("EXTERNAL_SUBS")
                    .build()
            builder.setSubtitleConfigurations(listOf(subtitleConfig))
        }

        return builder
            .setUri(uri)
            .setMimeType(mimeType)
            .build()
    }

    /**
     * Stores the source before releasing, so switchPlayer below builds the media item from it.
     */
    fun initPlayer(baseSource: BaseSources) {
        this.source = baseSource
        releasePlayer(true)

        val mediaSourceFactory =
            DefaultMediaSourceFactory(components.config.dataSourceFactory, DefaultExtractorsFactory())
                .setAdViewProvider(adView)
                .setAdsLoaderProvider(this)
        // DRM license requests go through the same HTTP data source factory as media requests.
        mediaSourceFactory.setDrmSessionManagerProvider(DefaultDrmSessionManagerProvider().apply { setDrmHttpDataSourceFactory(components.config.httpDataSourceFactory) })
        val player =
            ExoPlayer
                .Builder(components.context)
                .setBandwidthMeter(components.bandwidthMeter)
                .setLoadControl(components.loadControl)
                .setTrackSelector(components.trackSelector)
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekForwardIncrementMs(10_000)
                .setSeekBackIncrementMs(10_000)
                .build()
        playerListeners.forEach(player::addListener)

        analyticsListeners.forEach(player::addAnalyticsListener)

        // The true flag lets the player handle audio focus.
        player.setAudioAttributes(audioAttributes, true)
        player.playbackParameters = playbackParameters

        // Added on every build, these tie track changes and playback events back to this
        // controller.
        player.addListener(trackSelectionListener)
        player.addAnalyticsListener(playbackEventListener)

        exoPlayer = player

        if (castPlayer == null) {
            // Any exception from getSharedInstance leaves castPlayer null, so playback stays
            // local.
            val castContext =
                try {
                    CastContext.getSharedInstance(
                        context,
                    )
                } catch (e: Exception) {
                    null
                }
            if (castContext != null) {
                castPlayer = CastSessionPlayer(castContext)
                castPlayer!!.playWhenReady = true
            }
        }

        // A fresh main-thread scope replaces any earlier one for each new player.
        playerScope?.cancel()
        playerScope =
            CoroutineScope(
                Job() + Dispatchers.Main,
            )

        if (castPlayer != null) {
            castPlayer!!.setSessionAvailabilityListener(this)
        }
        // Starts on Cast only when the Cast player already has a remote media client; otherwise
        // the local player takes over.
        switchPlayer(
            if (castPlayer != null && castPlayer!!.remoteMediaClient != null) castPlayer else exoPlayer,
        )
    }

    /**
     * Releases only the local player; the Cast player and the ads loader stay alive. activePlayer
     * is cleared only if it was the local player, so an active Cast session keeps its player.
     */
    fun releasePlayer(isBackground: Boolean) {
        playerScope?.cancel()
        playerScope = null
        exoPlayer?.let {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Releasing player")
            }
            if (isBackground) {
                progressListener?.onClose(buildPlaybackPosition())
            } else {
                progressListener?.onClose(buildPlaybackPosition())
            }

            playerListeners.forEach { _ ->
                exoPlayer?.currentPosition
                exoPlayer?.duration
            }
            it.release()
        }

        if (activePlayer == exoPlayer) {
            activePlayer = null
        }

        exoPlayer = null
    }

    /**
     * With a live ExoPlayer and a stored source, it rebuilds the media item and prepares again
     * without resetting the position. Otherwise it runs a full load of the last sources with
     * default options, which builds a new player.
     */
    @Throws(UnsupportedDrmException::class, ControllerException::class)
    fun reload() {
        exoPlayer?.let { player ->
            val mediaItem = source?.let { buildMediaItem(it) }
            if (mediaItem != null) {
                player.setMediaItems(listOf(mediaItem), false)
                player.prepare()
                return
            }
        }
        sources?.let { load(it, LoadOptions.DEFAULT) }
    }

    /**
     * Ignores a null target or the one already active. Moving to Cast takes the previous player's
     * position, stops and clears it, then sends a load request with metadata. Moving to local
     * takes the position from the Cast player or savedState and prepares the ExoPlayer.
     */
    fun switchPlayer(player: Player?) {
        if (activePlayer == player || player == null) return
        // The view is switched first, so it follows the new player even if no source is loaded.
        playerView?.apply {
            if (player == exoPlayer) {
                setPlayer(exoPlayer)
            } else {
                setPlayer(castPlayer)
            }
        }
        val previousPlayer = activePlayer
        when (player) {
            castPlayer -> {
                val positionMs =
                    if (previousPlayer == null) {
                        C.TIME_UNSET
                    } else {
                        var lastPositionMs = C.TIME_UNSET
                        if (previousPlayer.playbackState != Player.STATE_ENDED) {
                            lastPositionMs = previousPlayer.currentPosition
                            previousPlayer.playWhenReady
                            previousPlayer.currentMediaItemIndex
                        }
                        previousPlayer.stop()
                        previousPlayer.clearMediaItems()
                        lastPositionMs
                    }
                // Negative positions, including C.TIME_UNSET, become -1, which the request also
                // receives when no position is known.
                val startPos = if (positionMs < 0) -1L else positionMs
                source?.let { source ->
                    val subtitlesUrl = source.subtitlesUrl
                    // Without a description the title is empty, no image is added and the stream
                    // is sent as buffered.
                    val description = sources?.mediaDescription ?: MediaDescription("", null, null, false)
                    val subtitle = description.subtitle
                    val title = description.title
                    val imageUrl = description.imageUrl
                    val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
                    metadata.putString(
                        MediaMetadata.KEY_SUBTITLE,
                        if (subtitle.isNullOrEmpty()) "" else subtitle,
                    )
                    metadata.putString(MediaMetadata.KEY_TITLE, title)
                    if (!TextUtils.isEmpty(imageUrl)) {
                        metadata.addImage(WebImage(Uri.parse(imageUrl)))
                    }
                    val videoSource = source.videoSource

                    Log.d("stream url ", videoSource.url)
                    val customData = JSONObject()
                    val mediaInfoBuilder =
                        MediaInfo
                            .Builder(videoSource.url)
                            .setContentType(videoSource.mimeType)
                            .setMetadata(metadata)
                    if (description.isLive) {
                        mediaInfoBuilder.setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    } else {
                        mediaInfoBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    }

                    // Cast gets subtitles as one TTML text track with id 1, only when the URL is
                    // non-empty.
                    if (subtitlesUrl != null && subtitlesUrl.isNotEmpty()) {
                        val tracks = mutableListOf<MediaTrack>()
                        val textTrack: MediaTrack =
                            MediaTrack
                                .Builder(1, MediaTrack.TYPE_TEXT)
                                .setContentType(MimeTypes.APPLICATION_TTML)
                                .setContentId(subtitlesUrl)
                                .setLanguage("pl")
                                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                                .build()
                        tracks.add(textTrack)
                        mediaInfoBuilder.setMediaTracks(tracks)
                    }
                    mediaInfoBuilder.setCustomData(customData)
                    val initialMediaInfo = mediaInfoBuilder.build()

                    // Nothing is sent when the Cast player has no remote media client.
                    castPlayer?.let { castPlayer ->
                        castPlayer.remoteMediaClient?.let { client ->
                            val cp = if (startPos != C.TIME_UNSET) startPos else -1L
                            val requestData =
                                MediaLoadRequestData.Builder().setMediaInfo(initialMediaInfo).setQueueData(null).setCurrentTime(cp)
                            client.load(requestData.build())
                        }
                    }
                }
            }
            exoPlayer -> {
                var startAutoPlay = true
                var startWindowIndex: Int
                var startPositionMs: Long
                // Coming from Cast, the local player resumes at Cast's position, item and
                // autoplay; if Cast had ended, it starts from the default position with autoplay
                // on.
                if (previousPlayer != null && previousPlayer === castPlayer) {
                    previousPlayer.let {
                        if (it.playbackState != Player.STATE_ENDED) {
                            startPositionMs = it.currentPosition
                            startAutoPlay = it.playWhenReady
                            startWindowIndex = it.currentMediaItemIndex
                        } else {
                            startWindowIndex = C.INDEX_UNSET
                            startAutoPlay = true
                            startPositionMs = C.TIME_UNSET
                        }
                    }
                } else {
                    // savedState is used once. A saved position applies only with a saved window
                    // index, so window 0 at 45000 ms seeks there, and the state is cleared
                    // afterwards.
                    val saved = savedState
                    if (saved != null) {
                        startWindowIndex = saved.resumeStateWindow
                        startPositionMs =
                            if (saved.resumeStateWindow != C.INDEX_UNSET) {
                                saved.resumeStatePosition
                            } else {
                                C.TIME_UNSET
                            }
                        startAutoPlay = saved.playWhenReady
                        savedState = null
                    } else {
                        startWindowIndex = C.INDEX_UNSET
                        startPositionMs = C.TIME_UNSET
                    }
                }
                // The previous player is stopped and emptied so it does not keep playing the item.
                previousPlayer?.stop()
                previousPlayer?.clearMediaItems()

                source?.let {
                    val mediaItem = buildMediaItem(it)
                    player.apply {
                        playWhenReady = startAutoPlay
                        setMediaItem(mediaItem)
                        // The ads loader is bound to this player before prepare, so ad requests
                        // are tied to it.
                        adsLoader?.setPlayer(this)
                        // With no window index the seek stays in the current item; C.TIME_UNSET
                        // there means the default start.
                        if (startWindowIndex != C.INDEX_UNSET) {
                            seekTo(startWindowIndex, startPositionMs)
                        } else {
                            seekTo(startPositionMs)
                        }
                        prepare()
                    }
                }
            }
        }

        // Set only after the handover, so previousPlayer above still refers to the player being
        // left.
        activePlayer = player
    }

    /**
     * The ad container is detached from any old parent before it is added to the new view's ad
     * group, since a view can have only one parent; passing null leaves the overlay detached.
     */
    fun setPlayerView(newPlayerView: PlayerView?) {
        this.playerView?.setPlayer(null)
        val adContainer = adView.frameLayout
        (adContainer.parent as ViewGroup?)?.removeView(adContainer)
        if (newPlayerView != null) {
            newPlayerView.setPlayer(activePlayer)
            newPlayerView
                .adViewGroup
                .addView(
                    adContainer,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    ),
                )
        }

        this.playerView = newPlayerView
    }

    // Ads play with the default parameters, content with the current ones.
    fun syncTrackParams() {
        // The content's parameters are kept while an ad plays and given back after it, so the
        // size cap and the user's track choices survive; without an ad nothing is set.
        exoPlayer?.let {
            if (it.isPlayingAd) {
                // Saved only on the first call during an ad, so repeated calls do not overwrite
                // the content's parameters with the defaults.
                if (currentParams == null) {
                    currentParams = it.trackSelectionParameters
                    it.trackSelectionParameters =
                        defaultParams
                }
            } else {
                currentParams?.let { params ->
                    it.trackSelectionParameters =
                        params
                    currentParams = null
                }
            }
        }
    }

    // The speed goes to the active player and to playbackSpeed; a player built later starts with it.
    fun applyPlaybackParameters() {
        activePlayer?.playbackParameters = playbackParameters
        playbackSpeed.value = playbackParameters
    }

    /**
     * With no loader, this only clears the field.
     */
    fun releaseAdsLoader() {
        adsLoader?.apply {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Releasing AdsLoader")
            }
            release()
        }
        adsLoader = null
    }

    /**
     * Instances in playerListeners are added to each new ExoPlayer as ordinary Player listeners.
     */
    interface PlaybackListener : Player.Listener

    // Receives the lists that TrackSelectionListener builds on every track change.
    interface SelectionsListener {
        fun onTracksChanged(video: List<TrackFormat>, subtitles: List<SubtitleFormat>, audio: List<AudioFormat>)
    }

    companion object {
        /**
         * Debug messages under this tag are written only when Log.isLoggable allows DEBUG.
         */
        val TAG = "PLAYER_" + "PlaybackControl"
    }
}
