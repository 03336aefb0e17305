/*
 * Dagger members-injection helper that stores a view-model factory in the first alerts
 * configuration activity's public field.
 */
package injection.alerts;

import androidx.lifecycle.ViewModelProvider;

import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity;

import dagger.MembersInjector;

public abstract class FirstAlertsConfigInjector implements MembersInjector<FirstAlertsConfigActivity> {
  public static void injectViewModelFactory(FirstAlertsConfigActivity instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
