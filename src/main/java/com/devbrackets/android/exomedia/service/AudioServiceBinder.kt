/*
 * Drives one EMVideoView for background audio and reports its state to the rest of the app through
 * broadcasts. onActionStart must come first: prepareVideoView creates or reuses the view, wires
 * the ID3, player error/state and VAST listeners, registers the view with PlaybackTracker and
 * feeds the config's plugins into SessionReset and PlayerReset. The play, pause, stop and release
 * methods then act on that view and keep audio focus, the MediaSession's active flag and the
 * notification actions in step with it. Once release() has nulled the view, the methods that touch
 * it do nothing or report false or 0 until onActionStart prepares a new one.
 */
package com.devbrackets.android.exomedia.service

import ads.AdProvider
import ads2.ImaAdPlugin
import analytics.ComscoreHelper
import app.player.AudioFocusHelper
import app.player.CustomActionsProvider
import app.player.PlayerNotificationFactory
import session.SessionReset
import playback.PlaybackTracker
import playback.PlayerReset
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreManager
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState
import com.devbrackets.android.exomedia.service.plugins.ComscorePlugin
import com.devbrackets.android.exomedia.service.plugins.ConvivaConfigPlugin
import com.devbrackets.android.exomedia.service.plugins.LaunchDataPlugin
import com.devbrackets.android.exomedia.service.plugins.PluginBase
import com.devbrackets.android.exomedia.service.plugins.TrackingPlugin
import com.devbrackets.android.exomedia.service.plugins.VastReaderPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import java.util.HashMap

class AudioServiceBinder(private val context: Context) : Binder() {
    private var handler: Handler? = null
    private var videoView: EMVideoView? = null
    private var focusHandler: AudioFocusHelper? = null
    private var mediaSession: MediaSessionCompat? = null
    private var config: AudioServiceConfig? = null
    private var actionsProvider: CustomActionsProvider? = null
    private var activityClassName: String? = null
    /**
     * delayAudio, seekPosition and playbackSpeed only reach the player when applyDelay,
     * seekToSavedPosition or applyPlaybackSpeed is called while a view exists; setting them alone
     * changes nothing.
     */
    private var delayAudio: Long = 0L
    private var seekPosition: Long = 0L
    private var notificationManager: PlayerNotificationManager? = null
    var notificationId: Int? = null
    var notification: Notification? = null
    private var progressRunnable: Runnable? = null
    /**
     * Readable from outside but written only by startProgressUpdates, which sets it to -1; the
     * progress runnable keeps rescheduling while it is below 100.
     */
    var lastPositionMs: Long = 0L
        private set
    var isBackgroundAllowed: Boolean = false
    private var playbackSpeed: Float = 1.0f

    /**
     * Forwards the three ID3 signals as broadcasts on the GPI-state action, with the status extra
     * naming which signal arrived; the simulate methods below call these same overrides directly.
     */
    private val metadataListener: AdSignalReader = object : AdSignalReader() {
        override fun onAdvGpi(adTime: Double) {
            Log.i(TAG, "MetadataListener - onAdvGpi")

            val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
            intent.action = AudioBroadcastActions.getGpiStateAction()
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastActions.getStateAdvAction())
            // The ad time travels as text, so the 2.0 passed by simulateAdGpi arrives as "2.0".
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", adTime.toString())
            context.sendBroadcast(intent)
        }

        override fun onChangeProgramGpi(data: String) {
            Log.i(TAG, "MetadataListener - onChangeProgramGpi :: $data")

            val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
            intent.action = AudioBroadcastActions.getGpiStateAction()
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastActions.getStateChangeProgramAction())
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", data)
            context.sendBroadcast(intent)
        }

        override fun onLiveGpi() {
            Log.i(TAG, "MetadataListener - onLiveGpi!")

            val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
            intent.action = AudioBroadcastActions.getGpiStateAction()
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastActions.getStateLiveAction())
            // A live signal carries only the status, with no data extra.
            context.sendBroadcast(intent)
        }
    }


    /**
     * Schedules a main-thread broadcast of the playback position: the first run is posted at once
     * and each run reposts itself 250 ms later. The loop ends on its own as soon as the view or
     * its current media item is null, after which only another call here restarts it.
     */
    private fun startProgressUpdates() {
        this.lastPositionMs = -1L
        // A previous run is cancelled first, so only one runnable reposts.
        stopProgressUpdates()
        // stopProgressUpdates has to run before this field is replaced, because removeCallbacks
        // only cancels a runnable on the handler it was posted to.
        this.handler = Handler(Looper.getMainLooper())

        progressRunnable = object : Runnable {
            override fun run() {
                val view = videoView
                if (view != null && view.currentMediaItem != null) {
                    val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
                    intent.action = AudioBroadcastActions.getProgressPositionAction()

                    // For an item flagged isEnabled the status extra is -1 and no duration is
                    // sent; otherwise receivers get the position in the status extra and the
                    // duration as a string, e.g. 90000 ms becomes "90000".
                    if (view.currentMediaItem.isEnabled) {
                        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", -1L)
                    }
                    else {
                        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", view.currentPosition)
                        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", getDuration().toString())
                    }

                    if (intent.hasExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")) {
                        context.sendBroadcast(intent)
                    }

                    // lastPositionMs is -1 from startProgressUpdates, so this condition holds and
                    // the loop keeps running until stopProgressUpdates removes the callback.
                    if (lastPositionMs < 100) {
                        handler?.postDelayed(this, 250)
                    }
                }
            }
        }
        progressRunnable?.let { handler?.post(it) }
    }


    /**
     * Only removes pending posts and leaves handler and progressRunnable in place; before the
     * first startProgressUpdates both are null and nothing happens.
     */
    private fun stopProgressUpdates() {
        progressRunnable?.let { handler?.removeCallbacks(it) }
    }

    private fun setActivityClassName(name: String) {
        this.activityClassName = name
    }

    /**
     * Pushes the Comscore config, publisher and content parameters into the shared SessionReset
     * and hands it a callback that builds ad metadata from an ad duration. The enable switch
     * follows the current media item's isEnabled flag; config is already set by prepareVideoView
     * when this runs from applyPlugins.
     */
    private fun applyComscorePlugin(plugin: ComscorePlugin) {
        val sessionReset = SessionReset.getInstance()
        sessionReset.setComscoreConfig(plugin.getComscoreConfig())
        sessionReset.setAdMetadataProvider { buildComscoreMetadata(it) }
        sessionReset.setComscoreLibraryVersion(ComscoreHelper.getLibraryVersion())
        sessionReset.setPublisherParams(plugin.getPublisherParams())
        sessionReset.setContentParams(plugin.getContentParams())
        config?.let {
            ComscoreManager.setEnabled(it.getMediaItem().isEnabled)
        }
    }

    /**
     * Backs the provider lambda handed to SessionReset; the duration is logged and passed
     * unchanged to ComscoreManager.
     */
    private fun buildComscoreMetadata(duration: Int): HashMap<String, String> {
        Log.i(TAG, "onAdStarted send ad metadata comscore with duration = $duration")
        return ComscoreManager.buildAdMetadata(duration)
    }

    private fun applyConvivaPlugin(plugin: ConvivaConfigPlugin) {
        SessionReset.getInstance().setConvivaConfig(plugin.convivaConfig)
    }

    private fun applyLaunchDataPlugin(plugin: LaunchDataPlugin) {
        SessionReset.getInstance().setLaunchData(plugin.launchData)
    }

    private fun applyTrackingPlugin(plugin: TrackingPlugin) {
        SessionReset.getInstance().setTrackingData(plugin.getTrackingData())
    }

    private fun applyVastReaderPlugin(plugin: VastReaderPlugin) {
        SessionReset.getInstance().setVastReaderData(plugin.vastReaderData)
    }

    /**
     * Builds or refreshes the player for a new config. An existing view is reused, so only its
     * media item, ID3 listener, focus helper, notification manager and VAST state are replaced,
     * while the player listener stays from the first time. The notification manager is attached
     * only here, so initNotificationManager has to run before onActionStart for the view to get
     * it.
     */
    private fun prepareVideoView(audioServiceConfig: AudioServiceConfig) {
        this.config = audioServiceConfig

        val currentVideoView = videoView
        val videoView = currentVideoView ?: EMVideoView(context)

        // A new AudioFocusHelper is built on every call, bound to the view in use.
        this.focusHandler =  AudioFocusHelper(context, this, videoView)
        videoView.currentMediaItem = audioServiceConfig.getMediaItem()
        videoView.setId3MetadataListener(metadataListener)

        notificationManager?.let { videoView.playerNotificationManager = it }

        // Added once per view; a reused view already has it.
        if (currentVideoView == null) videoView.videoViewImpl.exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
                intent.action = AudioBroadcastActions.getPlayingStateAction()
                intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastActions.getStateErrorAction())
                // The cause is sent as its string form, which is "null" when the exception has no
                // cause.
                intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", "${error.cause}")
                context.sendBroadcast(intent)
            }

            @Deprecated("Deprecated in Player.Listener")
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Only three combinations produce a broadcast: IDLE with playWhenReady is stopped,
                // READY without it is paused, READY with it is playing. BUFFERING, ENDED, and IDLE
                // with playWhenReady false leave status null, so nothing is sent and the
                // notification is not refreshed.
                val isStopped = playbackState == Player.STATE_IDLE && playWhenReady
                val isPaused = playbackState == Player.STATE_READY && !playWhenReady
                val isPlaying = playbackState == Player.STATE_READY && playWhenReady

                val status = when {
                    isPaused -> AudioBroadcastActions.getStatePausedAction()
                    isPlaying -> AudioBroadcastActions.getStatePlayingAction()
                    isStopped -> AudioBroadcastActions.getStateStoppedAction()
                    else -> null
                }

                val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
                status?.let {
                    intent.action = AudioBroadcastActions.getPlayingStateAction()
                    intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", it)
                    // Uses the ad-aware refresh, which passes both the playing and the ad state to
                    // the actions provider.
                    updateNotificationUIForAd()
                    context.sendBroadcast(intent)
                }
            }
        })

        // Set on every call, unlike the player listener; the ad title goes into the data extra
        // only when it is non-null.
        videoView.videoViewImpl.setPlayerVastAdState(object : PlayerVastAdState() {
            override fun onVastAdPlaying(vastTitle: String?) {
                val intent = Intent(AudioBroadcastActions.getListeningAudioAction())
                intent.action = AudioBroadcastActions.getPlayingStateAction()
                intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastActions.getStatePlayingAdAction())

                vastTitle?.let {
                    intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", it)
                }
                updateNotificationUIForAd()
                context.sendBroadcast(intent)
            }
        })

        // Assigned before applyPlugins so that PlayerReset.getInstance receives this view rather
        // than the previous or a null one.
        this.videoView = videoView
        PlaybackTracker.getInstance().attach(videoView, audioServiceConfig.getMediaItem())

        applyPlugins(audioServiceConfig.getPlugins())
    }

    /**
     * Feeds each known plugin type into SessionReset in list order; any other PluginBase type is
     * skipped. The ad provider stays OTHER unless a VastReaderPlugin is present, and with several
     * the last one decides, e.g. [VastReader(A), Comscore, VastReader(B)] gives B's adPluginType.
     */
    private fun applyPlugins(pluginList: List<PluginBase>) {
        var adProvider = AdProvider.OTHER

        for (plugin in pluginList) {
            when (plugin) {
                is ComscorePlugin -> applyComscorePlugin(plugin)
                is TrackingPlugin -> applyTrackingPlugin(plugin)
                is VastReaderPlugin -> {
                    applyVastReaderPlugin(plugin)
                    adProvider = plugin.vastReaderData.adPluginType
                }
                is LaunchDataPlugin -> applyLaunchDataPlugin(plugin)
                is ConvivaConfigPlugin -> applyConvivaPlugin(plugin)
            }
        }

        val playerReset = PlayerReset.getInstance(context, videoView, SessionReset.getInstance())
        playerReset.addPlugins(adProvider)
    }

    fun isPaused(): Boolean = videoView?.isPaused ?: false

    fun isPlaying(): Boolean = videoView?.isPlaying ?: false

    /**
     * True only while the view reports an ad and is not playing; isPlayingContent covers the case
     * of playing with no ad.
     */
    fun isPlayingAd(): Boolean = videoView?.let{
        !it.isPlaying && it.isPlayingAnAd
    } ?: false

    val isReleased: Boolean
        get() = videoView == null

    /**
     * keepFocus true leaves audio focus held; the notification actions switch to the paused state
     * either way.
     */
    fun pause(keepFocus: Boolean = false) {
        videoView?.let {
            it.pause()
            it.onPluginsPlayPauseClicked(false)
            if (!keepFocus) {
                focusHandler?.abandonFocus()
            }
            updateNotificationUI(false)
        }
    }

    fun play(keepFocus: Boolean = false) {
        videoView?.let {
            // The current position is saved on the view first, and start() is skipped while an ad
            // plays, so in that case only the plugins learn of the play press.
            it.storedContentPosition = it.currentPosition
            it.onPluginsPlayPauseClicked(true)
            if (!it.isPlayingAnAd) {
                it.start()
            }
            if (!keepFocus) {
                focusHandler?.requestFocus()
            }
            updateNotificationUI(true)
        }
    }

    /**
     * Seeks to the value last given to setSeekPosition, or 0 if it was never set.
     */
    fun seekToSavedPosition() {
        videoView?.seekTo(seekPosition, true)
    }

    /**
     * Must precede the playback methods, which all need the view this creates. MediaSession
     * metadata is written only when the config has a media item and setMediaSession has already
     * supplied a session; the log line runs whenever the item exists.
     */
    fun onActionStart(audioServiceConfig: AudioServiceConfig) {
        prepareVideoView(audioServiceConfig)
        val activityClassName = audioServiceConfig.getActivityClassName()
        setActivityClassName(activityClassName)

        // Sets the title, subtitle and icon for the MediaSession
        val currentItem = audioServiceConfig.getMediaItem()
        currentItem?.let {
            mediaSession?.setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, audioServiceConfig.getMediaItem().getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, audioServiceConfig.getMediaItem().getSubtitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.getContentUrl())
                    .build()
            )

            Log.i(AudioService.TAG, "onActionStart - service started!")
        }
    }

    fun setMediaSession(session: MediaSessionCompat?) {
        this.mediaSession = session
    }

    fun setDelayAudio(delay: Long) {
        this.delayAudio = delay
    }

    fun applyPlaybackSpeed() {
        videoView?.setPlaybackSpeed(playbackSpeed)
    }

    fun setPlaybackSpeed(speed: Float) {
        this.playbackSpeed = speed
    }

    fun setSeekPosition(position: Long) {
        seekPosition = position
    }

    /**
     * Unlike play(), this neither calls start() nor saves the stored position; it activates the
     * session, starts network listening, tracking, the plugins' play hook and the progress loop,
     * then takes focus unless keepFocus is true.
     */
    fun startPlayback(keepFocus: Boolean = false) {
        videoView?.let {
            mediaSession?.setActive(true)
            it.listenNetworkChangesIfNecessary()
            PlaybackTracker.getInstance().onPlaybackStarted(it)
            it.onPluginsPlayPauseClicked( true )
            startProgressUpdates()
            if (!keepFocus) {
                focusHandler?.requestFocus()
            }
            updateNotificationUI( true )
        }
    }

    /**
     * The notification is refreshed while the view still exists, since updateNotificationUI does
     * nothing once videoView is null. Nulling it last makes isReleased true and lets the next
     * onActionStart build a fresh view with its own player listener.
     */
    fun release() {
        videoView?.let {
            it.unlistenNetworkChanges()
            stopProgressUpdates()
            it.release()
            focusHandler?.abandonFocus()
            mediaSession?.setActive(false)
            updateNotificationUI(false)
            videoView = null
        }
    }

    /**
     * Stops without releasing: the view, its listeners and the config stay, so isReleased remains
     * false and the same view can be used again.
     */
    fun stopVideo(keepFocus: Boolean = false) {
        videoView?.let {
            it.stopVideo()
            stopProgressUpdates()
            if (!keepFocus) {
                focusHandler?.abandonFocus()
            }
            mediaSession?.setActive(false)
            updateNotificationUI(false)
        }
    }



    fun simulateAdGpi() {
        metadataListener.onAdvGpi( 2.0 )
    }

    fun simulateProgramChange() {
        metadataListener.onChangeProgramGpi( "FAKE_CHANGE_PROGRAM_EVENT" )
    }

    /**
     * Runs only when the view is flagged to retry without an ad: it drops one ImaAdPlugin, clears
     * the flag and restarts through startPlayback. The scan keeps the last matching index, so with
     * [Ima, X, Ima] only index 2 is removed and the first Ima stays.
     */
    fun resetAdPlayback() {
        videoView?.let { view ->
            if (!view.getRetryConnectionWithoutAd()) {
                return
            }

            val pluginList = view.pluginList
            var pluginIndex = -1
            var i = 0
            val size = pluginList.size
            while (i < size) {
                if (pluginList[i] is ImaAdPlugin) {
                    pluginIndex = i
                }
                i++
            }

            if (pluginIndex != -1) {
                pluginList.removeAt(pluginIndex)
            }

            view.setRetryConnectionWithoutAd(false)
            startPlayback()
        } ?: release()
    }

    fun simulateLiveGpi() {
        metadataListener.onLiveGpi()
    }

    val isPlayingContent: Boolean
        get() = videoView != null && videoView!!.isPlaying && !videoView!!.isPlayingAnAd

    /**
     * Resets the provider's playing flag first, then sets the session active or inactive to match
     * isPlaying() and always requests audio focus; finally it picks the ad-aware or the plain
     * notification refresh.
     */
    fun updateMediaSessionState() {
        videoView?.let {
            updateNotificationPlaying(false)
            if (isPlaying()) {
                mediaSession?.setActive(true)
            }
            focusHandler?.requestFocus()

            if (!isPlaying()) {
                mediaSession?.setActive(false)
            }

            if (isPlayingAd()) {
                updateNotificationUIForAd()
            } else {
                updateNotificationUI(isPlaying())
            }
        }
    }

    /**
     * The actions provider is created once and reused across calls, keeping its state, while a new
     * notification manager replaces the old one on each call.
     */
    fun initNotificationManager(audioServiceConfig: AudioServiceConfig, service: AudioService) {
        if (actionsProvider == null) {
            actionsProvider = CustomActionsProvider(
                context,
                audioServiceConfig.showsCloseAction(),
                audioServiceConfig.showsStopControls(),
                3425
            )
        }

        notificationManager = PlayerNotificationFactory.createNotificationManager(
            actionsProvider!!,
            context,
            audioServiceConfig,
            this,
            service
        )
    }



    /**
     * Both refresh paths need a view and end by invalidating the view's notification manager so it
     * redraws; this one gives the provider isPlaying() and isPlayingAd(), while
     * updateNotificationUI passes only the flag it is given.
     */
    fun updateNotificationUIForAd() {
        videoView?.let { view ->
            Log.d(TAG, "updateNotificationUIWhileAdPlaying :: ${isPlaying()}")

            actionsProvider?.refreshActions(isPlaying(), isPlayingAd())

            view.getPlayerNotificationManager()?.invalidate()
        }
    }


    /**
     * The playing flag comes from the caller rather than the view, so pause and play can show the
     * target state before the player reports it.
     */
    private fun updateNotificationUI(playing: Boolean) {
        videoView?.let { view ->
            Log.d(TAG, "updateNotificationUI :: $playing")

            actionsProvider?.setPlayingState(playing)

            view.getPlayerNotificationManager()?.invalidate()
        }
    }

    /**
     * Applies delayAudio, which is 0 until setDelayAudio is called; with no view the value is kept
     * for a later call.
     */
    fun applyDelay() {
        videoView?.let { view ->
            view.addDelayAudio(delayAudio)
        }
    }

    /**
     * Detaches the player from the notification manager before releasing the session; nulling the
     * field makes later setActive and setMetadata calls do nothing until setMediaSession supplies
     * a new session.
     */
    fun clearMediaSession() {
        notificationManager?.let { manager ->
            manager.setPlayer(null)

        }
        mediaSession?.let { session ->
            session.release()
        }
        mediaSession = null
    }

    fun getActivityClassName(): String? {
        return activityClassName
    }

    /**
     * Null until startProgressUpdates first runs; after that it is the main-looper handler that
     * carries the progress runnable.
     */
    fun getHandler(): Handler? {
        return handler
    }

    fun getVideoView(): EMVideoView? {
        return videoView
    }

    fun getSeekPosition(): Long {
        return seekPosition
    }

    /**
     * Returns 0 with no view; the Long duration is cut to Int, which keeps the value exact only up
     * to Int.MAX_VALUE ms, about 24.8 days.
     */
    fun getDuration(): Int {
        return videoView?.duration?.toInt() ?: 0
    }

    /**
     * Becomes true at the first prepareVideoView and stays true after release(), which does not
     * clear config.
     */
    val isConfigured: Boolean
        get() = config != null

    /**
     * Unlike updateNotificationUI, this only updates the provider and does not invalidate the
     * notification.
     */
    fun updateNotificationPlaying(playing: Boolean) {
        actionsProvider?.setPlaying(playing)
    }

    companion object {
        val TAG: String? = AudioServiceBinder::class.java.canonicalName
    }
}
