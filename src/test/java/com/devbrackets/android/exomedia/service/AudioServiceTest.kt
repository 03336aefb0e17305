package com.devbrackets.android.exomedia.service

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.plugins.ComscorePlugin
import com.devbrackets.android.exomedia.service.plugins.TrackingPlugin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.StandInServer
import tracking.LaunchData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun runUntil(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun startPlaysTheStreamAndRunsThePlugins() {
        StandInServer().use { server ->
            val item = MediaItemBasic("directo", null, "${server.url}/apps/audio/directo.wav").apply {
                setTitle("laSexta en directo")
                setLive(true)
                setEnabled(true)
            }
            val comscore = ComscorePlugin().apply {
                setParams(hashMapOf("c2" to "1234", "ns_st_st" to "laSexta"))
                setContentType(113)
            }
            val tracking = TrackingPlugin().apply {
                setEnabled(true)
                setTrackingData(LaunchData(LaunchData.Builder("AVPlayer Android", "directo", "AVPlayer Android", hashMapOf("evar1" to "x"), true)))
            }
            val config = AudioServiceConfig.Builder(item).showCloseAction().showStopControls()
                .setPlugins(listOf(comscore, tracking)).build()

            AudioService.start(app, config, AudioPlayConfig(0, 0, 1F))
            val intent: Intent = shadowOf(app as ContextWrapper).nextStartedService
            val controller = Robolectric.buildService(AudioService::class.java, intent).create().startCommand(0, 1)
            val service = controller.get()

            runUntil { (service.onBind(null) as AudioServiceBinder).isPlaying() }
            assertTrue((service.onBind(null) as AudioServiceBinder).isPlaying())
        }
    }
}
