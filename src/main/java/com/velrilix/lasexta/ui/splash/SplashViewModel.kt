/*
 * Runs the startup config chain and exposes its outcome to the splash screen as LiveData.
 * loadConfig fetches the FreeWheel config and stores it in the shared named LiveData. It then
 * fetches the initial config and checks its version control against the built-in version. A
 * required or recommended update is published and ends the chain. Otherwise the alerts config is
 * fetched, and success or failure picks MAIN or FIRSTALERTCONFIG. Each request runs on the io
 * scheduler, delivers on the main thread and is held in disposables until onCleared.
 */
package com.velrilix.lasexta.ui.splash

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AlertsUseCase
import app.config.InitialConfigUseCase
import app.config.VideoConfigUseCase
import app.util.Event
import app.util.setValueIfChanged
import com.velrilix.lasexta.shared.entity.FreeWheelConfigData
import com.velrilix.lasexta.shared.entity.VersionControl
import com.velrilix.lasexta.shared.entity.VersionControlValues
import com.velrilix.lasexta.usecase.entity.AlertsConfigBO
import com.velrilix.lasexta.usecase.entity.InitialConfigBO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max

class SplashViewModel @Inject constructor(private val initialConfigUseCase: InitialConfigUseCase,
                                          private val alertsUseCase: AlertsUseCase,
                                          private val videoConfigUseCase: VideoConfigUseCase,
                                          @param:Named("freewheelconfig")
                                          private val freeWheelConfig: MutableLiveData<FreeWheelConfigData>) : ViewModel(), SplashContract {

    private var initialConfig: InitialConfigBO? = null

    enum class SplashDestination{
        MAIN,
        FIRSTALERTCONFIG
    }


    private val disposables = CompositeDisposable()

    private val navigationEvents = MutableLiveData<Event<SplashDestination>>()
    private val errorEvents = MutableLiveData<Event<String>>()
    private val updateAdEvents = MutableLiveData<VersionControlValues.UpdateAd>()


    /**
     * Reached from postUpdateAd on VERSION_OK or from startSplash. Any success leads to MAIN and
     * any error to FIRSTALERTCONFIG, whatever the value or cause.
     */
    private fun loadAlertsConfig() {
        disposables.add(alertsUseCase.getAlertsConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value -> onAlertsConfigLoaded(value) },
                { error -> onAlertsConfigError(error) }
            ))
    }

    private fun onAlertsConfigLoaded(value: AlertsConfigBO) {
        navigationEvents.value = Event(SplashDestination.MAIN)
    }

    private fun onAlertsConfigError(error: Throwable) {
        navigationEvents.value = Event(SplashDestination.FIRSTALERTCONFIG)
    }

    /**
     * Order matters: a version below min or on the blocked list forces an update before actual is
     * checked. With the built-in 1.5.0, min 1.6 gives MUST_UPDATE. Min 1.0 with blocked null and
     * actual 1.5.1 gives SHOULD_UPDATE; a null list makes ?.any yield null, not true. Actual 1.5
     * gives VERSION_OK.
     */
    private fun resolveUpdateAd(control: VersionControl): VersionControlValues.UpdateAd = when {
        compareVersions(control.min) < 0 -> VersionControlValues.UpdateAd.MUST_UPDATE
        control.blocked?.any { compareVersions(it) == 0 } == true -> VersionControlValues.UpdateAd.MUST_UPDATE
        compareVersions(control.actual) < 0 -> VersionControlValues.UpdateAd.SHOULD_UPDATE
        else -> VersionControlValues.UpdateAd.VERSION_OK
    }

    // Compare current version with given one.
    // Returns -1 if current version < given, 0 if are equal and 1 if current version > given
    private fun compareVersions(version: String): Int {
        // Parts split on literal dots and compare as numbers, so 1.10 is newer than 1.5.0: index 1
        // compares 5 with 10 and returns -1. Trailing empty parts are dropped, so 1.5. reads as
        // 1.5. A non-numeric part makes toInt throw NumberFormatException.
        val versionValues = version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val currentVersionValues = "1.5.0".split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        for (i in 0 until max(versionValues.size, currentVersionValues.size)) {
            // Missing parts count as 0
            val versionValue = versionValues.getOrNull(i)?.toInt() ?: 0
            val currentVersionValue = currentVersionValues.getOrNull(i)?.toInt() ?: 0
            if (currentVersionValue < versionValue) {
                return -1
            } else if (currentVersionValue > versionValue) {
                return 1
            }
        }
        return 0
    }

    private fun loadFreeWheelConfig() {
        disposables.add(videoConfigUseCase.getFreeWheelConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value -> onFreeWheelConfigLoaded(value) },
                { error -> onFreeWheelConfigError(error) }
            ))
    }

    private fun onFreeWheelConfigLoaded(value: FreeWheelConfigData) {
        // The shared config is written before the initial config request starts, so the two
        // requests run one after the other.
        freeWheelConfig.value = value
        loadInitialConfig()
    }

    private fun onFreeWheelConfigError(error: Throwable) {
        // After a FreeWheel failure, neither the initial config nor the alerts config is
        // requested.
        errorEvents.setValueIfChanged(Event("ERROR videoConfigUseCase.getFreewheelVideoConfig"))
    }

    private fun loadInitialConfig() {
        disposables.add(initialConfigUseCase.getInitialConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value -> onInitialConfigLoaded(value) },
                { error -> onInitialConfigError(error) }
            ))
    }

    private fun onInitialConfigLoaded(value: InitialConfigBO) {
        initialConfig = value
        postUpdateAd(resolveUpdateAd(value.versionControl))
    }

    private fun onInitialConfigError(error: Throwable?) {
        errorEvents.setValueIfChanged(Event("ERROR initialConfigUseCase.getServerInitialConfig"))
    }



    /**
     * The update cases notify the activity and stop the chain; only VERSION_OK goes on to the
     * alerts config.
     */
    private fun postUpdateAd(ad: VersionControlValues.UpdateAd) {
        when(ad){

            VersionControlValues.UpdateAd.SHOULD_UPDATE -> {
                updateAdEvents.value = VersionControlValues.UpdateAd.SHOULD_UPDATE
            }

            VersionControlValues.UpdateAd.MUST_UPDATE -> {
                updateAdEvents.value = VersionControlValues.UpdateAd.MUST_UPDATE
            }

            else -> {
                loadAlertsConfig()
            }
        }
    }

    override fun startSplash() {
        loadAlertsConfig()
    }

    override fun observeUpdateAd(): LiveData<VersionControlValues.UpdateAd> {
        return updateAdEvents
    }

    override fun observeDestination(): LiveData<Event<SplashDestination>> {
        return navigationEvents
    }

    override fun getError(): LiveData<Event<String>> = errorEvents

    override fun removeObservers(owner: LifecycleOwner) {
        navigationEvents.removeObservers(owner)
        errorEvents.removeObservers(owner)
        updateAdEvents.removeObservers(owner)
    }

    /**
     * Each call starts a new FreeWheel request and so the whole chain again. The token is observed
     * only when notifications were allowed, whatever the chain's outcome.
     */
    override fun loadConfig(notificationsAllowed: Boolean) {
        loadFreeWheelConfig()
        if (notificationsAllowed) {
            alertsUseCase.observeToken()
        }
    }

    /**
     * clear disposes the running requests, and dispose then makes the container dispose anything
     * added to it later at once.
     */
    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
    }
}
