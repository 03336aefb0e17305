package app.injection;

import app.config.PlayerUseCase2;
import app.config.MenuSectionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a new DirectAudioViewModel on every call.
 */
public final class SecondaryViewModelProvider implements Factory {
   private final Provider sourceProvider;
   private final Provider stateProvider;

   public SecondaryViewModelProvider(Provider sourceProvider, Provider stateProvider) {
      this.sourceProvider = sourceProvider;
      this.stateProvider = stateProvider;
   }

   public static SecondaryViewModelProvider create(Provider sourceProvider, Provider stateProvider) {
      return new SecondaryViewModelProvider(sourceProvider, stateProvider);
   }

   public static DirectAudioViewModel newInstance(MenuSectionUseCase menuSectionUseCase, PlayerUseCase2 playerUseCase) {
      return new DirectAudioViewModel(menuSectionUseCase, playerUseCase);
   }

   @Override
   public DirectAudioViewModel get() {
      // sourceProvider must yield MenuSectionUseCase and stateProvider PlayerUseCase2, or the
      // cast throws.
      return newInstance((MenuSectionUseCase)this.sourceProvider.get(), (PlayerUseCase2)this.stateProvider.get());
   }
}
