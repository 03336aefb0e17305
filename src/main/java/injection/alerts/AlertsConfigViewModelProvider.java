/*
 * A Dagger factory that holds no state: getInstance hands out the one provider, and get and
 * newInstance both call the no-argument constructor.
 */
package injection.alerts;

import com.velrilix.lasexta.ui.alertsconfig.AlertsConfigViewModel;

import dagger.internal.Factory;

/**
 * There is one shared provider, yet each get builds a new AlertsConfigViewModel.
 */
public final class AlertsConfigViewModelProvider implements Factory {
    public static AlertsConfigViewModelProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Static, so callers can build the view model without going through the provider.
     */
    public static AlertsConfigViewModel newInstance() {
        return new AlertsConfigViewModel();
    }

    @Override
    public AlertsConfigViewModel get() {
        return newInstance();
    }

    /**
     * The holder defers creating INSTANCE until getInstance is first called.
     */
    private static final class SingletonHolder {
        static final AlertsConfigViewModelProvider INSTANCE = new AlertsConfigViewModelProvider();
    }
}
