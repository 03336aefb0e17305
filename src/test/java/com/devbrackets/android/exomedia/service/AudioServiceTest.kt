/*
 * Tests AudioService end to end under Robolectric. Each test starts the service through
 * AudioService.start with a live or on-demand item and Comscore and tracking plugins. It then
 * drives the service through its binder and checks its broadcasts, notification actions, player
 * listener reports, log lines and requests to a local content server. The server's base URL is
 * published as a system property while each test runs and cleared after it.
 */
package com.devbrackets.android.exomedia.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.data.MediaItemBasic
import ads.AdProvider
import ads2.VastReaderData
import android.os.Looper
import android.os.Parcel
import app.player.PreferenceStorage
import app.conviva.plugin.SessionData
import com.devbrackets.android.exomedia.service.plugins.ComscorePlugin
import com.devbrackets.android.exomedia.service.plugins.ConvivaConfigPlugin
import com.devbrackets.android.exomedia.service.plugins.PluginBase
import com.devbrackets.android.exomedia.service.plugins.VastReaderPlugin
import com.devbrackets.android.exomedia.service.plugins.TrackingPlugin
import com.devbrackets.android.exomedia.core.listener.ExoPlayerListener
import com.google.android.exoplayer2.ExoMediaPlayer
import com.google.android.exoplayer2.Player
import com.velrilix.lasexta.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.server.ContentServer
import tracking.LaunchData
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start()
    /**
     * Set by startService and reused by the test that sends onActionStart with the same config.
     */
    private lateinit var config: AudioServiceConfig

    /** Records what the receiver hands to a screen, as MainActivity gets it. */
    private class ListeningContext(base: Context) : ContextWrapper(base),
        AudioBroadcastReceiver.AudioStatusListener, AudioBroadcastReceiver.AudioDataListener {
        /**
         * Holds the status of each onAudioData call in order; onAudioStatus records nothing.
         */
        val states = mutableListOf<String?>()
        override fun onAudioStatus(status: String?, data: String?) {}
        override fun onAudioData(status: String?, data: String?) {
            states.add(status)
        }
    }

    /**
     * JUnit builds a new instance for every test method, so the property is set before each test
     * body starts the service.
     */
    init {
        System.setProperty(ContentServer.SERVER_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        // Cleared before the server closes, so no later test reads the address of a closed server.
        System.clearProperty(ContentServer.SERVER_PROPERTY)
        server.close()
    }

    /**
     * Extra plugins are appended after the Comscore and tracking plugins; live defaults to true.
     */
    private fun startService(vararg extraPlugins: PluginBase, live: Boolean = true): ServiceController<AudioService> {
        val item = MediaItemBasic("directo", null, "https://api.news-channel.example/apps/audio/directo.wav").apply {
            setTitle("Canal de noticias en directo")
            setLive(live)
            setEnabled(true)
        }
        val comscore = ComscorePlugin().apply {
            setParams(hashMapOf("c2" to "1234", "ns_st_st" to "Noticias"))
            setContentType(113)
        }
        val tracking = TrackingPlugin().apply {
            setEnabled(true)
            // Built without setLength or setTrackingEnabled, so the length is 0 and the data's own
            // tracking flag is false. The evar1 entry is what a later test finds in the MobileCore
            // log.
            setTrackingData(LaunchData(LaunchData.Builder("AVPlayer Android", "directo", "AVPlayer Android", hashMapOf("evar1" to "directo"), true)))
        }
        config = AudioServiceConfig.Builder(item).setSmallIcon(android.R.drawable.ic_media_play)
            .showCloseAction().showStopControls().setPlugins(listOf(comscore, tracking, *extraPlugins)).build()

        // AudioService.start only records the start intent here. nextStartedService takes that
        // intent, and the service is created and given startCommand with start ID 1 by hand.
        AudioService.start(app, config, AudioPlayConfig(0, 0, 1F))
        val intent: Intent = shadowOf(app as ContextWrapper).nextStartedService
        return Robolectric.buildService(AudioService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * onBind ignores nothing that the tests pass, since they pass null and cast the result to the
     * service's binder type.
     */
    private fun binder(controller: ServiceController<AudioService>) =
        controller.get().onBind(null) as AudioServiceBinder

    @Test
    fun startPlaysTheStreamRunsThePluginsAndTellsTheScreens() {
        startService()
        AppHost.runUntil { playingSent() }

        val screen = ListeningContext(app)
        // Replays each playing-state broadcast into a new receiver with the listening context, as
        // a screen would receive them. The last status it hands over must be the playing state.
        shadowOf(app).broadcastIntents
            .filter { it.action == AudioBroadcastActions.getPlayingStateAction() }
            .forEach { AudioBroadcastReceiver().onReceive(screen, it) }
        assertEquals(AudioBroadcastActions.getStatePlayingAction(), screen.states.last())
        // The tracking plugin's actions appear as MobileCore log lines, and the context data from
        // LaunchData shows up as evar1=directo.
        assertTrue(ShadowLog.getLogsForTag("MobileCore").any { it.msg.startsWith("trackAction VideoViews") })
        assertTrue(ShadowLog.getLogsForTag("MobileCore").any { it.msg.contains("evar1=directo") })
    }

    @Test
    fun theNotificationButtonsReachTheService() {
        val controller = startService()
        AppHost.runUntil { playingSent() && notificationActions().isNotEmpty() }
        // The notification must offer exactly the stop and close actions, by their titles.
        assertEquals(setOf("Detener", "Cerrar"), notificationActions().map { it.title.toString() }.toSet())

        // Sending the stop action's PendingIntent only records a service start. The test waits for
        // it and delivers it itself with start ID 2, after which the binder reports paused.
        notificationActions().first { it.title == "Detener" }.actionIntent.send()
        AppHost.runUntil { shadowOf(app as ContextWrapper).peekNextStartedService() != null }
        controller.withIntent(shadowOf(app as ContextWrapper).nextStartedService).startCommand(0, 2)
        assertTrue(binder(controller).isPaused())

        // The close action is delivered the same way with start ID 3, and must release the player
        // and stop the service from within.
        notificationActions().first { it.title == "Cerrar" }.actionIntent.send()
        AppHost.runUntil { shadowOf(app as ContextWrapper).peekNextStartedService() != null }
        controller.withIntent(shadowOf(app as ContextWrapper).nextStartedService).startCommand(0, 3)
        assertTrue(binder(controller).isReleased)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    /**
     * Scans every broadcast sent so far for one whose status extra is the playing state.
     */
    private fun playingSent() = shadowOf(app).broadcastIntents.any {
        it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS") == AudioBroadcastActions.getStatePlayingAction()
    }

    /**
     * Collects the actions of every posted notification; a notification without actions adds none.
     */
    private fun notificationActions() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .flatMap { it.actions?.toList() ?: emptyList() }

    @Test
    fun aVastPluginHoldsTheStreamBackWhileItsAdsLoadAndConvivaOpensASession() {
        // Builds SessionData from a parcel written by hand. The strings, two ints, two more
        // strings and a null parcelable must follow the order in which SessionData's
        // createFromParcel reads them. setDataPosition(0) rewinds the parcel before reading.
        val conviva = Parcel.obtain().run {
            listOf("customer-key", null, "viewer", "AVPlayer Android", "1.5.0", "${server.baseUrl}/apps/audio/directo.wav",
                "free", "no", "HLS", "true", "Canal de noticias en directo", "86400").forEach { writeString(it) }
            writeInt(0)
            writeInt(0)
            writeString("https://ads.news-channel.example")
            writeString("")
            writeParcelable(null, 0)
            setDataPosition(0)
            SessionData.createFromParcel(this)
        }
        val vast = VastReaderData(AdProvider.IMA_SDK, "${server.baseUrl}/ads/audio_vast.xml?resp=vast", true)

        // The Conviva and VAST plugins are added after the default two, and the test waits until
        // the VAST file has been requested.
        val controller = startService(ConvivaConfigPlugin(conviva), VastReaderPlugin(vast))
        AppHost.runUntil { server.requests.contains("/ads/audio_vast.xml") }

        assertTrue(server.requests.contains("/ads/audio_vast.xml"))
        // While the VAST plugin's ads load, the view holds playback back, so the binder reports
        // not playing.
        assertTrue(binder(controller).getVideoView()!!.blockPlayback)
        assertFalse(binder(controller).isPlaying())
        // The Conviva plugin's session start shows up as a log line under the tag that the check
        // names.
        assertTrue(ShadowLog.getLogsForTag("_Conviva_ = ").any { it.msg == "initVideoAnalitics" })
    }

    @Test
    fun anItemOnDemandReportsTheSegmentPlayed() {
        // The host's audio output takes the whole clip at once, so playback passes 75% in one tick.
        startService(live = false)
        // On-demand playback reports the 75% segment as a tracking action in the MobileCore log.
        AppHost.runUntil { ShadowLog.getLogsForTag("MobileCore").any { it.msg.startsWith("trackAction Reproduccionvideo75%") } }

        assertTrue(ShadowLog.getLogsForTag("MobileCore").any { it.msg.startsWith("trackAction Reproduccionvideo75%") })
    }

    /**
     * True if any progress-position broadcast has been sent since the broadcast list was last
     * cleared.
     */
    private fun progressSent() = shadowOf(app).broadcastIntents.any { it.action == AudioBroadcastActions.getProgressPositionAction() }

    @Test
    fun aStopEndsTheProgressReportsAfterPlaybackWasStartedTwice() {
        val controller = startService()
        AppHost.runUntil { playingSent() }
        // Starts playback a second time on the running service, then stops it at once.
        binder(controller).startPlayback()
        binder(controller).stopVideo()
        shadowOf(Looper.getMainLooper()).idle()
        // Broadcasts sent up to the stop are cleared, so only reports sent afterwards count.
        shadowOf(app).clearBroadcastIntents()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds of main-looper time pass with no progress broadcast, so the stop ended the
        // progress updates even after the double start.
        assertFalse(progressSent())
    }

    @Test
    fun aStartOnTheSameViewSendsEachStateOnce() {
        val controller = startService()
        AppHost.runUntil { playingSent() }
        // onActionStart with the same config runs on the view already in use before the stop and
        // the new play.
        binder(controller).onActionStart(config)
        binder(controller).stopVideo()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearBroadcastIntents()

        binder(controller).play()
        AppHost.runUntil { playingSent() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After playback resumes and one more second passes, the playing state has been broadcast
        // exactly once.
        assertEquals(1, shadowOf(app).broadcastIntents.count {
            it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS") == AudioBroadcastActions.getStatePlayingAction()
        })
    }

    /** The play-when-ready flag of each state the player reports to its listeners. */
    private fun playWhenReadyReports(binder: AudioServiceBinder) = mutableListOf<Boolean>().also { reports ->
        binder.getVideoView()!!.videoViewImpl.mediaPlayer.addEventListener(object : ExoPlayerListener {
            override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) { reports.add(playWhenReady) }
            override fun onError(player: ExoMediaPlayer?, e: Exception?) {}
            override fun onSeekComplete() {}
            override fun onPlayingChanged(playing: Boolean) {}
            override fun onAudioFocusLost() {}
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}
        })
    }

    @Test
    fun aPauseAtTheEndIsReportedToThePlayersListeners() {
        val controller = startService()
        val player = binder(controller).getVideoView()!!.videoViewImpl.mediaPlayer
        // The short clip plays to its end before the listener is added, so only the pause's report
        // is recorded.
        AppHost.runUntil { player.playbackState == Player.STATE_ENDED }
        val reports = playWhenReadyReports(binder(controller))

        binder(controller).pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The pause must reach the player's listeners as exactly one report with play-when-ready
        // false.
        assertEquals(listOf(false), reports)
    }

    @Test
    fun aPauseAfterTheEndTracksTheCompletionOnce() {
        val controller = startService()
        val player = binder(controller).getVideoView()!!.videoViewImpl.mediaPlayer
        AppHost.runUntil { player.playbackState == Player.STATE_ENDED }

        binder(controller).pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Pausing after the end must not record the completion a second time, so exactly one
        // Videocompletes action is logged.
        assertEquals(1, ShadowLog.getLogsForTag("MobileCore").count { it.msg.startsWith("trackAction Videocompletes") })
    }

    @Test
    fun playingAgainAfterAStopReportsTheBuffer() {
        // Ten minutes of silence, so that the host plays it for a while.
        val folder = Files.createTempDirectory("audio").toFile()
        // At 8000 samples per second for 600 seconds this is 4,800,000 one-byte samples.
        val samples = 8000 * 600
        // Standard 44-byte WAV header: the RIFF size is 36 plus the data, so 4,800,036. It then
        // declares mono PCM at 8000 Hz, 8000 bytes per second, 1 byte per frame and 8 bits per
        // sample.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples).array()
        File(folder, "apps/audio").mkdirs()
        // In 8-bit unsigned PCM the value 128 is the midpoint, so every sample is silence. The
        // file sits at the same path as the item's address.
        File(folder, "apps/audio/directo.wav").writeBytes(header + ByteArray(samples) { 128.toByte() })
        // A second server serves this folder, and its address replaces the first one in the system
        // property before the service starts.
        ContentServer.start(folder).use { long ->
            System.setProperty(ContentServer.SERVER_PROPERTY, long.baseUrl)
            val controller = startService()
            AppHost.runUntil { playingSent() }
            val buffered = mutableListOf<Int>()
            // The listener is attached once playback is running, and its list is emptied after the
            // stop, so only buffer reports after the new play count.
            binder(controller).getVideoView()!!.videoViewImpl.mediaPlayer.setBufferUpdateListener { buffered.add(it) }
            binder(controller).stopVideo()
            shadowOf(Looper.getMainLooper()).idle()
            buffered.clear()

            binder(controller).play()
            AppHost.runUntil { buffered.isNotEmpty() }
            assertTrue(buffered.isNotEmpty())
            // The service is destroyed inside the use block, so it stops before the long server
            // closes.
            controller.destroy()
        }
        folder.deleteRecursively()
    }

    @Test
    fun aKeyNeverSavedLoadsAsNothing() {
        // A key that was never saved loads as null.
        assertNull(PreferenceStorage.load(app, "never-saved"))
    }
}
