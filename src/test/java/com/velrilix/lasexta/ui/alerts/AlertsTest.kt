package com.velrilix.lasexta.ui.alerts

import android.content.Intent
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AlertsTest {
    private val server = AppHost.serve()

    @After
    fun stop() = server.close()

    @Test
    fun theFirstChoiceIsStoredAndTheNextStartGoesStraightToTheMainScreen() {
        val choice = AppHost.launch(AppHost.nextStarted(AppHost.launchApp().get())!!).get()
        AppHost.tap(choice, choice.getString(R.string.alerts_important))
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(choice)?.component?.className)

        val splash = AppHost.launchApp().get()
        assertEquals(MainActivity::class.java.name, AppHost.nextStarted(splash)?.component?.className)
    }

    @Test
    fun theAlertsTabListsTheAlertsUnderTheDateAndOpensTheirLinks() {
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()
        AppHost.tap(main, "Alertas")

        val texts = AppHost.texts(main)
        assertTrue(texts.contains("Actualizado el 15/12/2025"))
        assertTrue(texts.indexOf("Actualizado el 15/12/2025") < texts.indexOf("El Congreso aprueba los presupuestos"))
        AppHost.tap(main, "El Congreso aprueba los presupuestos")
        assertEquals("https://www.news-channel.example/noticias/presupuestos.html", AppHost.nextStarted(main)?.dataString)
    }
}
