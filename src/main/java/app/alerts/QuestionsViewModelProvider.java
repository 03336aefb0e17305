package app.alerts;

import app.config.AlertsUseCase2;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new AlertsViewModel per get; the cast throws if the provider yields anything but
 * AlertsUseCase2.
 */
public final class QuestionsViewModelProvider implements Factory {
  private final Provider provider;

  public QuestionsViewModelProvider(Provider provider) {
    this.provider = provider;
  }

  public static QuestionsViewModelProvider create(Provider provider) {
    return new QuestionsViewModelProvider(provider);
  }

  public static AlertsViewModel createViewModel(AlertsUseCase2 questionsUseCase) {
    return new AlertsViewModel(questionsUseCase);
  }

  @Override
  public AlertsViewModel get() {
    return createViewModel((AlertsUseCase2) provider.get());
  }
}
