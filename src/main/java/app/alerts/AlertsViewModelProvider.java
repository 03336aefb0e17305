/*
 * Dagger factory that asks its provider for the alerts use case at every get, not at construction.
 * Whether successive view models share a use case instance therefore depends only on how that
 * provider is scoped.
 */
package app.alerts;

import app.config.AlertsUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new AlertsViewModel per get; the cast throws if the provider yields anything but
 * AlertsUseCaseImpl.
 */
public final class AlertsViewModelProvider implements Factory {
  /**
   * Read only inside get, so a bad binding shows up when the first view model is created.
   */
  private final Provider alertsUseCaseProvider;

  public AlertsViewModelProvider(Provider alertsUseCaseProvider) {
    this.alertsUseCaseProvider = alertsUseCaseProvider;
  }

  public static AlertsViewModelProvider create(Provider alertsUseCaseProvider) {
    return new AlertsViewModelProvider(alertsUseCaseProvider);
  }

  public static AlertsViewModel createViewModel(AlertsUseCaseImpl alertsUseCase) {
    return new AlertsViewModel(alertsUseCase);
  }

  @Override
  public AlertsViewModel get() {
    return createViewModel((AlertsUseCaseImpl) alertsUseCaseProvider.get());
  }
}
