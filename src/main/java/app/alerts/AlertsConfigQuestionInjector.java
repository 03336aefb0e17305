/*
 * Dagger members-injection helper that assigns a view-model factory to the alerts question
 * fragment's public field; a repeated call overwrites the earlier factory.
 */
package app.alerts;

import androidx.lifecycle.ViewModelProvider;

import com.velrilix.lasexta.ui.alertsconfig.questions.AlertsConfigQuestionFragment;

import dagger.MembersInjector;

public abstract class AlertsConfigQuestionInjector implements MembersInjector<AlertsConfigQuestionFragment> {
  public static void injectViewModelFactory(AlertsConfigQuestionFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
