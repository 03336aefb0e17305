/*
 * Static field injection, so the fragment's viewModelFactory must be visible from this package.
 * Any factory already set is overwritten.
 */
package injection.error;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Injects ProfileFragment by writing its factory field.
 */
public abstract class ProfileFragmentInjector implements MembersInjector<ProfileFragment> {
  public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
