package R;

import dagger.internal.Factory;

/**
 * There is one shared provider, but get returns a new NewsWebViewModel every call.
 */
public final class HelperProvider implements Factory {
  public static HelperProvider getInstance() {
    return HelperProvider.SingletonHolder.INSTANCE;
  }

  public static NewsWebViewModel createHelper() {
    return new NewsWebViewModel();
  }

  @Override
  public NewsWebViewModel get() {
    return createHelper();
  }

  private static final class SingletonHolder {
    static final HelperProvider INSTANCE = new HelperProvider();
  }
}
