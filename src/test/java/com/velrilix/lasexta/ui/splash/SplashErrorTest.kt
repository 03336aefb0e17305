/*
 * Checks that a splash whose requests all fail starts ErrorActivity, and that the Close button on
 * that screen finishes it.
 */
package com.velrilix.lasexta.ui.splash

import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.error.ErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.ContentServer

@RunWith(AppTestRunner::class)
class SplashErrorTest {
    @Test
    fun aFailedLoadOpensTheErrorScreenWhoseCloseEndsIt() {
        // Closed at once, so its base URL leads to a port where nothing answers.
        val deadServer = ContentServer.start().apply { close() }
        System.setProperty(ContentServer.SERVER_PROPERTY, deadServer.baseUrl)
        val splash = AppHost.launchApp().get()

        val error = AppHost.nextStarted(splash)!!
        assertEquals(ErrorActivity::class.java.name, error.component?.className)
        // Under Robolectric the splash's startActivity only records the intent, so the error
        // screen is launched here in order to tap it.
        val screen = AppHost.launch(error).get()
        AppHost.tap(screen, screen.getString(R.string.close))
        assertTrue(screen.isFinishing)
    }
}
