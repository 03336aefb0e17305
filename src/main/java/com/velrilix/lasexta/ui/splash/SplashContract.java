/*
 * Contract for the splash screen: loadConfig and startSplash begin the work, and the outcome comes
 * back as error, update-ad and destination LiveData.
 */
package com.velrilix.lasexta.ui.splash;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.util.Event;
import com.velrilix.lasexta.shared.entity.VersionControlValues;

public interface SplashContract {
    LiveData<Event<String>> getError();

    void removeObservers(final LifecycleOwner owner);
    LiveData<VersionControlValues.UpdateAd> observeUpdateAd();
    LiveData<Event<SplashViewModel.SplashDestination>> observeDestination();

    void loadConfig(boolean notificationsAllowed);

    void startSplash();

}
