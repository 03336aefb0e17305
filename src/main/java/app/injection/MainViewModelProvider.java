package app.injection;

import android.content.Context;

import com.velrilix.lasexta.ui.main.MainViewModel;

import app.config.AdvertisingIdProvider;
import app.config.InitialConfigUseCase;
import app.config.MainUseCase;
import app.config.PlayerUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a new MainViewModel on every call.
 */
public final class MainViewModelProvider implements Factory {
   private final Provider cacheProvider;
   private final Provider repositoryProvider;
   private final Provider useCaseProvider;
   private final Provider dispatcherProvider;
   private final Provider contextProvider;

   /**
    * Argument order must follow the casts in get().
    */
   public MainViewModelProvider(Provider cacheProvider, Provider repositoryProvider, Provider useCaseProvider, Provider dispatcherProvider, Provider contextProvider) {
      this.cacheProvider = cacheProvider;
      this.repositoryProvider = repositoryProvider;
      this.useCaseProvider = useCaseProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.contextProvider = contextProvider;
   }

   public static MainViewModelProvider create(Provider cacheProvider, Provider repositoryProvider, Provider useCaseProvider, Provider dispatcherProvider, Provider contextProvider) {
      return new MainViewModelProvider(cacheProvider, repositoryProvider, useCaseProvider, dispatcherProvider, contextProvider);
   }

   public static MainViewModel newInstance(InitialConfigUseCase initialConfigUseCase, MainUseCase mainUseCase, PlayerUseCase playerUseCase, AdvertisingIdProvider advertisingIdProvider, Context context) {
      return new MainViewModel(initialConfigUseCase, mainUseCase, playerUseCase, advertisingIdProvider, context);
   }

   @Override
   public MainViewModel get() {
      // Each cast fixes what its field must supply: cacheProvider InitialConfigUseCase,
      // repositoryProvider MainUseCase, useCaseProvider PlayerUseCase, dispatcherProvider
      // AdvertisingIdProvider, contextProvider Context. Any other type throws ClassCastException.
      return newInstance((InitialConfigUseCase) this.cacheProvider.get(), (MainUseCase) this.repositoryProvider.get(), (PlayerUseCase) this.useCaseProvider.get(), (AdvertisingIdProvider) this.dispatcherProvider.get(), (Context) this.contextProvider.get());
   }
}
