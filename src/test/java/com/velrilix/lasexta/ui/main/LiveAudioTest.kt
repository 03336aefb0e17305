/*
 * Drives the live tab under Robolectric against the local content server. One test plays the live
 * programme and checks that the audio file was fetched, then pauses and closes the programme from
 * the home tab. The other test counts tracking results after the tab metadata is refreshed. Each
 * test first runs the splash, drops the intent it starts and launches MainActivity directly, then
 * taps views by their visible text. The server is made per test instance and closed after each
 * test, so its request list holds only that test's paths.
 */
package com.velrilix.lasexta.ui.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import directaudio.TrackingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LiveAudioTest {
    private val server = AppHost.serve()

    @After
    fun stop() = server.close()

    @Test
    fun theLiveTabPlaysTheProgrammeAndTheMiniPlayerPausesAndClosesIt() {
        AppHost.nextStarted(AppHost.launchApp().get())
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()
        AppHost.tap(main, "Directo")
        // Both the programme title and its 00:00 - 23:59 slot must be on screen, in any order
        // among the other texts.
        assertTrue(AppHost.texts(main).containsAll(listOf("Canal de noticias en directo", "00:00 - 23:59")))

        AppHost.tap(main, "Reproducir")
        // The !! fails the test unless the Reproducir tap left an AudioService running; the binder
        // is kept so the player state can be read after leaving the tab.
        val binder = AppHost.service(AudioService::class.java)!!.onBind(null) as AudioServiceBinder
        // The server records paths without their query, so this holds whatever query the stream
        // address carries.
        assertTrue(server.requests.contains("/apps/audio/directo.wav"))

        AppHost.tap(main, "Portada")
        // The programme title must stay on screen after the switch to Portada; the Reproducir and
        // Cerrar taps below act on the player that shows it there.
        assertTrue(AppHost.texts(main).contains("Canal de noticias en directo"))
        AppHost.tap(main, "Reproducir")
        // The second Reproducir tap, now on the home tab, must turn the running playback to paused
        // rather than start it again.
        assertTrue(binder.isPaused())
        AppHost.tap(main, "Cerrar")
        // Cerrar must stop the service altogether, not only pause it, so the lookup that succeeded
        // above now gives null.
        assertNull(AppHost.service(AudioService::class.java))
    }

    @Test
    fun eachValueOfTheTabsTrackingTracksTheLivePageOnce() {
        AppHost.nextStarted(AppHost.launchApp().get())
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get() as AppCompatActivity
        AppHost.tap(main, "Directo")
        // Leaving the live tab and coming back must not add a second tracking path; the assertion
        // below allows exactly one result.
        AppHost.tap(main, "Portada")
        AppHost.tap(main, "Directo")
        val tracking = ViewModelProvider(main)[TrackingViewModel::class.java]
        var tracked = 0
        // observeForever hands over the LiveData's current value at once if it has one, so the
        // counter is reset after it to count only what updateTabMetadata causes.
        tracking.trackingResult.observeForever { tracked++ }
        tracked = 0

        ViewModelProvider(main)[MainViewModel::class.java].updateTabMetadata()
        // Posted work runs here so that any tracking result is delivered before counting.
        AppHost.settle()
        assertEquals(1, tracked)
    }
}
