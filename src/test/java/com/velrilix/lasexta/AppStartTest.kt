/*
 * Launches the app from the launcher, then checks that the splash received its view-model factory
 * and that, once the app settles, the new-user tracker reports false.
 */
package com.velrilix.lasexta

import com.velrilix.lasexta.ui.splash.SplashActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AppStartTest {
    @Test
    fun startInjectsTheAppCountsTheVisitAndShowsTheSplash() {
        val splash = AppHost.launchApp().get() as SplashActivity
        assertNotNull(splash.viewModelFactory)

        val isNewUser = AppHost.app.newUserTracker.observeIsNewUser().test()
        AppHost.settle()
        isNewUser.assertValue(false)
    }
}
