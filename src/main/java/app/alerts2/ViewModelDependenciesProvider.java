package app.alerts2;

import app.config.AlertsUseCase;

import app.analytics.OmnitureTracker;

import o2.c_2;
import o2.f;

/**
 * get() builds a new NotificationsViewModel on every call.
 */
public final class ViewModelDependenciesProvider implements c_2 {
   private final f sourceProvider;
   private final f stateProvider;

   public ViewModelDependenciesProvider(f sourceProvider, f stateProvider) {
      this.sourceProvider = sourceProvider;
      this.stateProvider = stateProvider;
   }

   public static ViewModelDependenciesProvider create(f sourceProvider, f stateProvider) {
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
