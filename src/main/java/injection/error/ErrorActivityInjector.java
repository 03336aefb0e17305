/*
 * Dagger members-injection helper that stores a view-model factory in the error activity's public
 * field.
 */
package injection.error;

import androidx.lifecycle.ViewModelProvider;

import com.velrilix.lasexta.ui.error.ErrorActivity;

import dagger.MembersInjector;

public abstract class ErrorActivityInjector implements MembersInjector<ErrorActivity> {
  public static void injectViewModelFactory(ErrorActivity instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
