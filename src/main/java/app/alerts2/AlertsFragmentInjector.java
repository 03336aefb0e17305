/*
 * Member-injection helper for AlertsFragment. It writes the factory straight into the fragment's
 * field, so that field cannot be private.
 */
package app.alerts2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class AlertsFragmentInjector implements MembersInjector {
   /**
    * A plain field write into the fragment's viewModelFactory.
    */
   public static void injectViewModelFactory(AlertsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
