package app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Yields the TabletModule check against Resources fetched on every get; no result is cached.
 */
public final class BooleanResourceProvider
  implements Factory {
  private final TabletModule checker;
  private final Provider resourcesProvider;

  public BooleanResourceProvider(TabletModule checker, Provider resourcesProvider) {
    this.checker = checker;
    this.resourcesProvider = resourcesProvider;
  }

  public static BooleanResourceProvider create(TabletModule checker, Provider resourcesProvider) {
    return new BooleanResourceProvider(checker, resourcesProvider);
  }

  public static boolean isEnabled(TabletModule checker, Resources resources) {
    return checker.provideIsTablet(resources);
  }

  @Override
  public Boolean get() {
    // A provider value that is not Resources fails this cast at runtime.
    return isEnabled(checker, (Resources) resourcesProvider.get());
  }
}
