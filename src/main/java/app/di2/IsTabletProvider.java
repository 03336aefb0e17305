/*
 * Dagger factory for a Boolean. Each get asks the resources provider for Resources and passes
 * them, with the module, to provideIsTablet; the primitive result is boxed on return.
 */
package app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Yields the TabletModule check against Resources fetched on every get; no result is cached.
 */
public final class IsTabletProvider
  implements Factory {
  private final TabletModule module;
  private final Provider resourcesProvider;

  public IsTabletProvider(TabletModule module, Provider resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static IsTabletProvider create(TabletModule module, Provider resourcesProvider) {
    return new IsTabletProvider(module, resourcesProvider);
  }

  /**
   * Static path for callers that already hold Resources; it only forwards to the module.
   */
  public static boolean provideIsTablet(TabletModule module, Resources resources) {
    return module.provideIsTablet(resources);
  }

  @Override
  public Boolean get() {
    // A provider value that is not Resources fails this cast at runtime.
    return provideIsTablet(module, (Resources) resourcesProvider.get());
  }
}
