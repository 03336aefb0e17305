/*
 * Runs the splash on a version file with minimum 1.0.0 and latest 1.6.0. It checks that the update
 * screen shows the recommended-update message and that Cancel moves on to
 * FirstAlertsConfigActivity, the step a first start reaches in SplashTest.
 */
package com.velrilix.lasexta.ui.splash

import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class RecommendedUpdateTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun cancellingARecommendedUpdateGoesOnToTheNextStep() {
        // The app's version meets 1.0.0 but lies below 1.6.0, the SHOULD_UPDATE case of
        // VersionRulesTest.
        val (server, update) = startOnVersion(folder, """"min": "1.0.0", "actual": "1.6.0"""")

        assertTrue(AppHost.texts(update).contains(update.getString(R.string.update_android_recommended_version_message)))
        AppHost.tap(update, update.getString(R.string.update_cancel))
        assertEquals(FirstAlertsConfigActivity::class.java.name, AppHost.nextStarted(update)?.component?.className)
        server.close()
    }
}
