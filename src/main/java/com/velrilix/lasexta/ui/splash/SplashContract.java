package com.velrilix.lasexta.ui.splash;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

public interface SplashContract {
    LiveData getError();

    /**
     * Needs a LifecycleOwner to bind the splash observations to its lifecycle.
     */
    void observeSplash(final LifecycleOwner owner);
    LiveData observeNavigation();
    LiveData observeLoading();

    void setLoading(boolean z);

    void startSplash();

}
