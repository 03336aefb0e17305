package app.alerts;

import app.config.AlertsUseCase2;

import o2.c_2;
import o2.f;

/**
 * Builds a new AlertsViewModel per get; the cast throws if the provider yields anything but
 * AlertsUseCase2.
 */
public final class QuestionsViewModelProvider implements c_2 {
  private final f provider;

  public QuestionsViewModelProvider(f provider) {
    this.provider = provider;
  }

  public static QuestionsViewModelProvider create(f provider) {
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
