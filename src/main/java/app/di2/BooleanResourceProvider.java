package app.di2;

import android.content.res.Resources;

import o2.c_2;
import o2.f;

/**
 * Yields the TabletModule check against Resources fetched on every get; no result is cached.
 */
public final class BooleanResourceProvider
  implements c_2 {
  private final TabletModule checker;
  private final f resourcesProvider;

  public BooleanResourceProvider(TabletModule checker, f resourcesProvider) {
    this.checker = checker;
    this.resourcesProvider = resourcesProvider;
  }

  public static BooleanResourceProvider create(TabletModule checker, f resourcesProvider) {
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
