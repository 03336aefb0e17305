/*
 * Tests the first alerts choice and the Alertas tab against a content server. Each test gets its
 * own server, serving from an empty temporary folder that the test can fill, and stop closes the
 * server and deletes the folder. The tests tap through the real screens with AppHost and read the
 * texts shown.
 */
package com.velrilix.lasexta.ui.alerts

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.alerts2.AlertsFragment
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.nio.file.Files

@RunWith(AppTestRunner::class)
class AlertsTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own folder and server.
     */
    private val overlay = Files.createTempDirectory("alerts").toFile()
    private val server = AppHost.serve(overlay)

    @After
    fun stop() {
        server.close()
        overlay.deleteRecursively()
    }

    @Test
    fun theFirstChoiceIsStoredAndTheNextStartGoesStraightToTheMainScreen() {
        // The splash's first started activity is the choice screen, which is then launched.
        val choice = AppHost.launch(AppHost.nextStarted(AppHost.launchApp().get())!!).get()
        AppHost.tap(choice, choice.getString(R.string.alerts_important))
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(choice)?.component?.className)

        // A second start from the launcher goes straight to MainActivity, which shows the choice
        // was stored.
        val splash = AppHost.launchApp().get()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(splash)?.component?.className)
    }

    @Test
    fun theAlertsTabListsTheAlertsUnderTheDateAndOpensTheirLinks() {
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()
        AppHost.tap(main, "Alertas")

        val texts = AppHost.texts(main)
        assertTrue(texts.contains("Actualizado el 15/12/2025"))
        // The update line must appear before the first alert.
        assertTrue(texts.indexOf("Actualizado el 15/12/2025") < texts.indexOf("El Congreso aprueba los presupuestos"))
        AppHost.tap(main, "El Congreso aprueba los presupuestos")
        assertEquals("https://www.news-channel.example/noticias/presupuestos.html", AppHost.nextStarted(main)?.dataString)
    }

    @Test
    fun showingTheTabAgainReloadsTheAlertsAndListsOnlyTheNewOnes() {
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()
        AppHost.tap(main, "Alertas")
        assertTrue(AppHost.texts(main).contains("El Congreso aprueba los presupuestos"))

        // Overlay files are served before the server's own, so the next fetch returns no alerts,
        // only an update time.
        File(overlay, "apps/json/alerts").mkdirs()
        File(overlay, "apps/json/alerts/alerts.json").writeText("""{"notifications": [], "updated": 1765800600000}""")
        // Switching to another tab and back shows the tab again, which reloads the alerts.
        AppHost.tap(main, "Portada")
        AppHost.tap(main, "Alertas")

        val texts = AppHost.texts(main)
        assertTrue(texts.contains("Actualizado el 15/12/2025"))
        assertFalse(texts.contains("El Congreso aprueba los presupuestos"))
    }

    @Test
    fun eachValueOfTheTabsTrackingTracksTheAlertsPageOnce() {
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()
        AppHost.tap(main, "Alertas")
        AppHost.tap(main, "Portada")
        AppHost.tap(main, "Alertas")
        // single() fails if the tab switches created a second AlertsFragment.
        val alerts = (main as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<AlertsFragment>().single()
        var tracked = 0
        // observeForever delivers the current value at once, hence the reset to 0 after it.
        alerts.presenter.trackedPage.observeForever { tracked++ }
        tracked = 0

        // After the tab has been shown twice, one tracking update must still track the page
        // exactly once.
        alerts.mainPresenter.updateTabMetadata()
        AppHost.settle()
        assertEquals(1, tracked)
    }
}
