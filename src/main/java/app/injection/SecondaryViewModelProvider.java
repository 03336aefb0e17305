package app.injection;

import app.config.DirectAudioUseCase;
import app.config.MenuSectionUseCase;

import o2.c_2;
import o2.f;

/**
 * get() builds a new DirectAudioViewModel on every call.
 */
public final class SecondaryViewModelProvider implements c_2 {
   private final f sourceProvider;
   private final f stateProvider;

   public SecondaryViewModelProvider(f sourceProvider, f stateProvider) {
      this.sourceProvider = sourceProvider;
      this.stateProvider = stateProvider;
   }

   public static SecondaryViewModelProvider create(f sourceProvider, f stateProvider) {
      return new SecondaryViewModelProvider(sourceProvider, stateProvider);
   }

   public static DirectAudioViewModel newInstance(MenuSectionUseCase menuSectionUseCase, DirectAudioUseCase directAudioUseCase) {
      return new DirectAudioViewModel(menuSectionUseCase, directAudioUseCase);
   }

   @Override
   public DirectAudioViewModel get() {
      // sourceProvider must yield MenuSectionUseCase and stateProvider DirectAudioUseCase, or the
      // cast throws.
      return newInstance((MenuSectionUseCase)this.sourceProvider.get(), (DirectAudioUseCase)this.stateProvider.get());
   }
}
