package app.injection;

import android.content.Context;

import com.velrilix.lasexta.ui.main.MainViewModel;

import app.config.AdvertisingIdProvider;
import app.config.InitialConfigUseCase;
import app.config.MainUseCase;
import app.config.PlayerUseCase;

import o2.c_2;
import o2.f;

/**
 * get() builds a new MainViewModel on every call.
 */
public final class MainViewModelProvider implements c_2 {
   private final f cacheProvider;
   private final f repositoryProvider;
   private final f useCaseProvider;
   private final f dispatcherProvider;
   private final f contextProvider;

   /**
    * Argument order must follow the casts in get().
    */
   public MainViewModelProvider(f cacheProvider, f repositoryProvider, f useCaseProvider, f dispatcherProvider, f contextProvider) {
      this.cacheProvider = cacheProvider;
      this.repositoryProvider = repositoryProvider;
      this.useCaseProvider = useCaseProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.contextProvider = contextProvider;
   }

   public static MainViewModelProvider create(f cacheProvider, f repositoryProvider, f useCaseProvider, f dispatcherProvider, f contextProvider) {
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
