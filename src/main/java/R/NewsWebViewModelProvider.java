/*
 * Dagger factory for NewsWebViewModel, which needs no dependencies. getInstance returns one
 * provider that the nested holder class creates on first use. Both get and newInstance call the
 * view model's no-argument constructor.
 */
package R;

import dagger.internal.Factory;

/**
 * There is one shared provider, but get returns a new NewsWebViewModel every call.
 */
public final class NewsWebViewModelProvider implements Factory {
  public static NewsWebViewModelProvider getInstance() {
    return NewsWebViewModelProvider.SingletonHolder.INSTANCE;
  }

  public static NewsWebViewModel newInstance() {
    return new NewsWebViewModel();
  }

  @Override
  public NewsWebViewModel get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    static final NewsWebViewModelProvider INSTANCE = new NewsWebViewModelProvider();
  }
}
