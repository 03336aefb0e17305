/*
 * Runs the splash on a version file whose minimum is 2.0.0 and checks that it leads to
 * UpdateActivity with the forced-update message. It then checks that Update opens the Play Store
 * page through a market link and that Cancel finishes the screen.
 */
package com.velrilix.lasexta.ui.splash

import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.update.UpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ForcedUpdateTest {
    /**
     * A fresh folder per test holds the overlay version file and is deleted afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun forcedUpdateShowsItsMessageOpensTheStoreAndCancelEndsTheApp() {
        // The minimum 2.0.0 lies above the app's version, which VersionRulesTest shows to be below
        // 1.6.
        val (server, update) = startOnVersion(folder, """"min": "2.0.0", "actual": "2.0.0"""")

        assertTrue(update is UpdateActivity)
        assertTrue(AppHost.texts(update).contains(update.getString(R.string.update_android_force_update_message)))
        AppHost.tap(update, update.getString(R.string.update))
        assertEquals("market://details?id=com.velrilix.lasexta", AppHost.nextStarted(update)?.dataString)
        AppHost.tap(update, update.getString(R.string.update_cancel))
        // Cancel on a forced update must end the screen rather than let the app go on.
        assertTrue(update.isFinishing)
        server.close()
    }
}
