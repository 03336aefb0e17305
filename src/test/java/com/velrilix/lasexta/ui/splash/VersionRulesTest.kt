/*
 * Checks the update verdict of SplashViewModel for given version values without any network.
 * verdict builds the view model on fake use cases that answer at once, loads the config, lets
 * posted work run and reads the update ad value. Each assertion fixes one rule of the comparison,
 * with null meaning that no verdict was set.
 */
package com.velrilix.lasexta.ui.splash

import androidx.lifecycle.MutableLiveData
import app.config.AlertsUseCaseImpl
import app.config.InitialConfigUseCase
import app.config.VideoConfigUseCase
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.shared.entity.FreeWheelConfigData
import com.velrilix.lasexta.shared.entity.VersionControl
import com.velrilix.lasexta.shared.entity.VersionControlValues.UpdateAd
import com.velrilix.lasexta.usecase.entity.InitialConfigBO
import com.velrilix.lasexta.usecase.entity.MenuListBO
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The app's version, 1.5.0, against the version file's minimum, blocked list and latest version. */
@RunWith(AppTestRunner::class)
class VersionRulesTest {
    /**
     * blocked defaults to null, so most cases give the version file no blocked list.
     */
    private fun verdict(min: String, actual: String, blocked: List<String>? = null): UpdateAd? {
        val version = VersionControl("ANDROID_PHONE", min, actual, blocked)
        val splash = SplashViewModel(
            object : InitialConfigUseCase {
                // The menu is left empty; only the version values vary between cases.
                override fun getInitialConfig() = Single.just(InitialConfigBO(MenuListBO(emptyList()), version))
            },
            AlertsUseCaseImpl(AppHost.app.alertsSource),
            object : VideoConfigUseCase {
                override fun getFreeWheelConfig() = Single.just(FreeWheelConfigData(true, false, false))
            },
            MutableLiveData()
        )
        splash.loadConfig(false)
        AppHost.settle(5)
        // Read straight from the LiveData, so a verdict never set reads as null.
        return splash.observeUpdateAd().value
    }

    @Test
    fun versionsAreComparedPartByPartAsNumbers() {
        // The minimum 1.6 is above the app's 1.5.0, so it must update even though the latest
        // version is that same 1.6.
        assertEquals(UpdateAd.MUST_UPDATE, verdict(min = "1.6", actual = "1.6"))
        // The blocked entry 1.5 catches 1.5.0, so missing trailing parts count as zero; the
        // minimum 1.0 alone would be met.
        assertEquals(UpdateAd.MUST_UPDATE, verdict(min = "1.0", actual = "1.5.0", blocked = listOf("1.4", "1.5")))
        // Compared as text, 1.10 would sort below 1.5; compared as numbers, 10 is above 5, so a
        // newer version is reported.
        assertEquals(UpdateAd.SHOULD_UPDATE, verdict(min = "1.0", actual = "1.10"))
        // 1.5 equals 1.5.0 and nothing newer exists, so no verdict is set.
        assertEquals(null, verdict(min = "1.5", actual = "1.5"))
    }
}
