package injection.error;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Injects ProfileFragment, whatever the class name suggests, by writing its factory field.
 */
public abstract class BaseFragmentInjector implements MembersInjector<ProfileFragment> {
  public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
