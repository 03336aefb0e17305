package app.alerts2;

import app.config.AlertsUseCase;

import app.analytics.OmnitureTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a new NotificationsViewModel on every call.
 */
public final class ViewModelDependenciesProvider implements Factory {
   private final Provider sourceProvider;
   private final Provider stateProvider;

   public ViewModelDependenciesProvider(Provider sourceProvider, Provider stateProvider) {
      this.sourceProvider = sourceProvider;
      this.stateProvider = stateProvider;
   }

   public static ViewModelDependenciesProvider create(Provider sourceProvider, Provider stateProvider) {
      return new ViewModelDependenciesProvider(sourceProvider, stateProvider);
   }

   public static NotificationsViewModel newInstance(AlertsUseCase alertsUseCase, OmnitureTracker omnitureTracker) {
      return new NotificationsViewModel(alertsUseCase, omnitureTracker);
   }

   @Override
   public NotificationsViewModel get() {
      // sourceProvider must yield AlertsUseCase and stateProvider OmnitureTracker, or the cast
      // throws ClassCastException.
      return newInstance((AlertsUseCase)this.sourceProvider.get(), (OmnitureTracker)this.stateProvider.get());
   }
}
