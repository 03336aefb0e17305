/*
 * Dagger factory for DirectAudioViewModel, which takes a menu section use case and the concrete
 * PlayerUseCaseImpl. Both are pulled from their providers at each get, and a fresh view model is
 * built every time. Nothing is stored besides the two providers.
 */
package app.injection;

import app.config.PlayerUseCaseImpl;
import app.config.MenuSectionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a new DirectAudioViewModel on every call.
 */
public final class DirectAudioViewModelProvider implements Factory {
   private final Provider menuSectionUseCaseProvider;
   private final Provider playerUseCaseProvider;

   public DirectAudioViewModelProvider(Provider menuSectionUseCaseProvider, Provider playerUseCaseProvider) {
      this.menuSectionUseCaseProvider = menuSectionUseCaseProvider;
      this.playerUseCaseProvider = playerUseCaseProvider;
   }

   public static DirectAudioViewModelProvider create(Provider menuSectionUseCaseProvider, Provider playerUseCaseProvider) {
      return new DirectAudioViewModelProvider(menuSectionUseCaseProvider, playerUseCaseProvider);
   }

   /**
    * Typed on PlayerUseCaseImpl, so another PlayerUseCase implementation cannot be passed here.
    */
   public static DirectAudioViewModel newInstance(MenuSectionUseCase menuSectionUseCase, PlayerUseCaseImpl playerUseCase) {
      return new DirectAudioViewModel(menuSectionUseCase, playerUseCase);
   }

   @Override
   public DirectAudioViewModel get() {
      // menuSectionUseCaseProvider must yield MenuSectionUseCase and playerUseCaseProvider PlayerUseCaseImpl, or the
      // cast throws.
      return newInstance((MenuSectionUseCase)this.menuSectionUseCaseProvider.get(), (PlayerUseCaseImpl)this.playerUseCaseProvider.get());
   }
}
