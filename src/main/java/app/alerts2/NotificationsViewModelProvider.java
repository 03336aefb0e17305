/*
 * Dagger factory for NotificationsViewModel. It holds two providers, pulls an alerts use case and
 * an Omniture tracker from them at each get, and passes both to the constructor through
 * newInstance. Nothing is cached here, so whether instances are shared depends on the providers'
 * own scoping.
 */
package app.alerts2;

import app.config.AlertsUseCase;

import app.analytics.OmnitureTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a new NotificationsViewModel on every call.
 */
public final class NotificationsViewModelProvider implements Factory {
   /**
    * Both providers are read only inside get, so a wrong binding surfaces when a view model is
    * first built, not when this factory is built.
    */
   private final Provider alertsUseCaseProvider;
   private final Provider omnitureTrackerProvider;

   public NotificationsViewModelProvider(Provider alertsUseCaseProvider, Provider omnitureTrackerProvider) {
      this.alertsUseCaseProvider = alertsUseCaseProvider;
      this.omnitureTrackerProvider = omnitureTrackerProvider;
   }

   public static NotificationsViewModelProvider create(Provider alertsUseCaseProvider, Provider omnitureTrackerProvider) {
      return new NotificationsViewModelProvider(alertsUseCaseProvider, omnitureTrackerProvider);
   }

   public static NotificationsViewModel newInstance(AlertsUseCase alertsUseCase, OmnitureTracker omnitureTracker) {
      return new NotificationsViewModel(alertsUseCase, omnitureTracker);
   }

   @Override
   public NotificationsViewModel get() {
      // alertsUseCaseProvider must yield AlertsUseCase and omnitureTrackerProvider OmnitureTracker, or the cast
      // throws ClassCastException.
      return newInstance((AlertsUseCase)this.alertsUseCaseProvider.get(), (OmnitureTracker)this.omnitureTrackerProvider.get());
   }
}
