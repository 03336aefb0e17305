/*
 * Checks a first start against the local content server: the splash fetches its configuration
 * files, then starts FirstAlertsConfigActivity.
 */
package com.velrilix.lasexta.ui.splash

import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SplashTest {
    private val server = AppHost.serve()

    @After
    fun stop() = server.close()

    @Test
    fun firstStartLoadsTheConfigurationAndAsksForTheAlertsChoice() {
        val splash = AppHost.launchApp().get()

        assertEquals(FirstAlertsConfigActivity::class.java.name, AppHost.nextStarted(splash)?.component?.className)
        // The list must match exactly, so an extra, repeated or reordered request fails the test:
        // ads configuration first, then the menu, then the version file.
        assertEquals(
            listOf("/freewheel/android/channel_app.json", "/apps/json/menu/menu.json", "/apps/json/version/ANDROID_PHONE.json"),
            server.requests
        )
    }
}
