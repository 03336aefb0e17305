/*
 * Dagger members-injection helpers that store an analytics tracker and a view-model factory in a
 * deep-link activity's public fields; each call simply overwrites the field it targets.
 */
package R;

import androidx.lifecycle.ViewModelProvider;

import com.velrilix.lasexta.ui.deeplink.DeepLinkActivity;

import dagger.MembersInjector;

import app.analytics.OmnitureTracker;

public abstract class DeepLinkActivityInjector implements MembersInjector<DeepLinkActivity> {
  public static void injectOmnitureMgr(DeepLinkActivity instance, OmnitureTracker omnitureMgr) {
    instance.omnitureMgr = omnitureMgr;
  }

  public static void injectViewModelFactory(DeepLinkActivity instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
