package R;

import androidx.lifecycle.ViewModelProvider;

import com.velrilix.lasexta.ui.deeplink.DeepLinkActivity;

import dagger.MembersInjector;

import app.analytics.OmnitureTracker;

public abstract class DeepLinkActivityInjector implements MembersInjector<DeepLinkActivity> {
  /**
   * The parameter name differs from the field; the tracker is stored in omnitureManager.
   */
  public static void injectDeepLinkHandler(DeepLinkActivity instance, OmnitureTracker deepLinkHandler) {
    instance.omnitureMgr = deepLinkHandler;
  }

  public static void injectViewModelFactory(DeepLinkActivity instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
