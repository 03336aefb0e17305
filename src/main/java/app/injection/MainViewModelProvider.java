/*
 * Dagger factory for MainViewModel. It holds one Provider for each constructor argument. Each
 * get() pulls all five values from those providers and passes them to newInstance, so every call
 * builds a new MainViewModel from whatever the providers return at that moment. create is the
 * static entry point used when wiring the graph. newInstance builds a view model directly when the
 * dependencies are already at hand.
 */
package app.injection;

import android.content.Context;

import com.velrilix.lasexta.ui.main.MainViewModel;

import app.config.AdvertisingIdProvider;
import app.config.InitialConfigUseCase;
import app.config.MainUseCase;
import app.config.PlayerUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModelProvider implements Factory {
   private final Provider initialConfigUseCaseProvider;
   private final Provider mainUseCaseProvider;
   private final Provider playerUseCaseProvider;
   private final Provider advertisingIdProviderProvider;
   private final Provider contextProvider;

   /**
    * Only stores the providers and calls none of them; nothing is resolved until get() runs.
    */
   public MainViewModelProvider(Provider initialConfigUseCaseProvider, Provider mainUseCaseProvider, Provider playerUseCaseProvider, Provider advertisingIdProviderProvider, Provider contextProvider) {
      this.initialConfigUseCaseProvider = initialConfigUseCaseProvider;
      this.mainUseCaseProvider = mainUseCaseProvider;
      this.playerUseCaseProvider = playerUseCaseProvider;
      this.advertisingIdProviderProvider = advertisingIdProviderProvider;
      this.contextProvider = contextProvider;
   }

   /**
    * Equivalent to calling the constructor with the same five providers in the same order.
    */
   public static MainViewModelProvider create(Provider initialConfigUseCaseProvider, Provider mainUseCaseProvider, Provider playerUseCaseProvider, Provider advertisingIdProviderProvider, Provider contextProvider) {
      return new MainViewModelProvider(initialConfigUseCaseProvider, mainUseCaseProvider, playerUseCaseProvider, advertisingIdProviderProvider, contextProvider);
   }

   /**
    * Argument order must match MainViewModel's constructor: initial config use case, main use
    * case, player use case, advertising id provider, then context.
    */
   public static MainViewModel newInstance(InitialConfigUseCase initialConfigUseCase, MainUseCase mainUseCase, PlayerUseCase playerUseCase, AdvertisingIdProvider advertisingIdProvider, Context context) {
      return new MainViewModel(initialConfigUseCase, mainUseCase, playerUseCase, advertisingIdProvider, context);
   }

   @Override
   public MainViewModel get() {
      // Each cast fixes what its field must supply: initialConfigUseCaseProvider InitialConfigUseCase,
      // mainUseCaseProvider MainUseCase, playerUseCaseProvider PlayerUseCase, advertisingIdProviderProvider
      // AdvertisingIdProvider, contextProvider Context. Any other type throws ClassCastException.
      return newInstance((InitialConfigUseCase) this.initialConfigUseCaseProvider.get(), (MainUseCase) this.mainUseCaseProvider.get(), (PlayerUseCase) this.playerUseCaseProvider.get(), (AdvertisingIdProvider) this.advertisingIdProviderProvider.get(), (Context) this.contextProvider.get());
   }
}
