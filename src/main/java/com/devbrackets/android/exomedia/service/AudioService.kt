/*
 * Runs playback of one audio item as a started, bindable service. onStartCommand maps each intent
 * action to one binder call. startAudio rebuilds the session and the player setup for a new item,
 * close and onDestroy tear them down, and the running flag holds true from onCreate to onDestroy.
 */
package com.devbrackets.android.exomedia.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import com.devbrackets.android.exomedia.data.AudioBroadcastActions

/**
 * Plays one audio item in the foreground: it owns the binder that drives the player, the media
 * session and the player notification. The static calls send it its commands; every call but
 * start reaches it only while it runs.
 */
class AudioService : Service() {
    private lateinit var binder: AudioServiceBinder
    /**
     * Null until the first start, so getContentIntent returns null until then.
     */
    private var config: AudioServiceConfig? = null

    override fun onCreate() {
        super.onCreate()
        binder = AudioServiceBinder(this)
        // running lives in the companion, so it reflects whether an instance exists anywhere in
        // the process; send checks it.
        running = true
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the action is handled, for every command, including one with no action.
        serviceLauncher.onServiceStarted(this)
        when (intent?.action) {
            // Because of the !!, a start intent missing either extra throws instead of playing.
            ACTION_START -> @Suppress("DEPRECATION") startAudio(
                intent.getParcelableExtra(EXTRA_CONFIG)!!,
                intent.getParcelableExtra(EXTRA_PLAY_CONFIG)!!
            )
            ACTION_PLAY -> binder.play()
            ACTION_PAUSE -> binder.pause()
            ACTION_PAUSE_KEEP_FOCUS -> binder.pause(true)
            ACTION_STOP -> binder.stopVideo()
            ACTION_CLOSE -> close()
            ACTION_STATE -> sendState()
        }
        // With START_NOT_STICKY, if the system kills the process, the service is not recreated
        // until another start call.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // close ends in stopSelf, which leads here, so a closed service runs release and
        // clearMediaSession twice.
        binder.release()
        binder.clearMediaSession()
        running = false
        super.onDestroy()
    }

    /**
     * A new item replaces the one playing. The player starts at once unless an ad plugin holds it
     * back until its ads have played.
     */
    private fun startAudio(config: AudioServiceConfig, playConfig: AudioPlayConfig) {
        // The previous item's binder state is released and its session cleared first, with the
        // same two calls that close uses.
        binder.release()
        binder.clearMediaSession()
        this.config = config
        binder.setMediaSession(MediaSessionCompat(this, TAG))
        // The position is stored now but is sought only after the uri is set, and only when it is
        // above 0: 0 skips the seek, and any larger value seeks.
        binder.setSeekPosition(playConfig.positionToSeek)
        // A null delay or speed leaves whatever the binder already holds; applyPlaybackSpeed and
        // applyDelay below run either way.
        playConfig.audioDelay?.let { binder.setDelayAudio(it) }
        playConfig.audioSpeed?.let { binder.setPlaybackSpeed(it) }
        binder.initNotificationManager(config, this)
        binder.onActionStart(config)
        // If the binder has no video view, neither the uri nor start reaches a player, while the
        // other binder calls still run.
        binder.getVideoView()?.setVideoURI(Uri.parse(config.getMediaItem().contentUrl))
        if (playConfig.positionToSeek > 0) binder.seekToSavedPosition()
        binder.applyPlaybackSpeed()
        binder.applyDelay()
        binder.startPlayback()
        binder.getVideoView()?.start()
    }

    private fun close() {
        binder.release()
        binder.clearMediaSession()
        // Receivers learn of the close through the playing state action, with the closed state in
        // the same status extra key that sendState uses.
        sendBroadcast(Intent(AudioBroadcastActions.getPlayingStateAction())
            .putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastActions.getStateClosedAction()))
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Tells the screens whether the player plays, is paused or stopped.
     */
    private fun sendState() {
        val status = when {
            // Playing is checked before paused; anything else, including a player that never
            // started, reports stopped.
            binder.isPlaying() -> AudioBroadcastActions.getStatePlayingAction()
            binder.isPaused() -> AudioBroadcastActions.getStatePausedAction()
            else -> AudioBroadcastActions.getStateStoppedAction()
        }
        sendBroadcast(Intent(AudioBroadcastActions.getPlayingStateAction())
            .putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", status))
    }

    /**
     * The intent the notification opens: the configured activity.
     */
    fun getContentIntent(): Intent? =
        config?.let { Intent().setClassName(this, it.getActivityClassName()) }

    companion object {
        val TAG: String = AudioService::class.java.simpleName
        private const val ACTION_START = "AudioService.START"
        private const val ACTION_PLAY = "AudioService.PLAY"
        private const val ACTION_PAUSE = "AudioService.PAUSE"
        private const val ACTION_PAUSE_KEEP_FOCUS = "AudioService.PAUSE_KEEP_FOCUS"
        private const val ACTION_STOP = "AudioService.STOP"
        private const val ACTION_CLOSE = "AudioService.CLOSE"
        private const val ACTION_STATE = "AudioService.STATE"
        private const val EXTRA_CONFIG = "AudioService.CONFIG"
        private const val EXTRA_PLAY_CONFIG = "AudioService.PLAY_CONFIG"
        private val serviceLauncher = ServiceLauncher(AudioService::class.java)
        private var running = false

        @JvmStatic
        fun start(context: Context, config: AudioServiceConfig, playConfig: AudioPlayConfig) =
            serviceLauncher.startService(context) {
                action = ACTION_START
                putExtra(EXTRA_CONFIG, config)
                putExtra(EXTRA_PLAY_CONFIG, playConfig)
            }

        @JvmStatic
        fun play(context: Context) = send(context, ACTION_PLAY)

        @JvmStatic
        fun resume(context: Context) = send(context, ACTION_PLAY)

        @JvmStatic
        fun pause(context: Context, keepFocus: Boolean) =
            send(context, if (keepFocus) ACTION_PAUSE_KEEP_FOCUS else ACTION_PAUSE)

        @JvmStatic
        fun stop(context: Context) = send(context, ACTION_STOP)

        @JvmStatic
        fun close(context: Context) = send(context, ACTION_CLOSE)

        @JvmStatic
        fun state(context: Context) = send(context, ACTION_STATE)

        /**
         * Commands sent while no instance runs are dropped with no error, so a caller gets no sign
         * that a pause or close was lost.
         */
        private fun send(context: Context, command: String) {
            if (running) {
                context.startService(Intent(context, AudioService::class.java).setAction(command))
            }
        }
    }
}
