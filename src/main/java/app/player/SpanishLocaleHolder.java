/*
 * Singleton, reached through INSTANCE, whose getLocale always returns the same shared es-ES Locale
 * object.
 */
package app.player;

import java.util.Locale;

public final class SpanishLocaleHolder {
   public static final SpanishLocaleHolder INSTANCE = new SpanishLocaleHolder();
   private static final Locale SPANISH_LOCALE = new Locale("es", "ES");

   private SpanishLocaleHolder() {
   }

   public final Locale getLocale() {
      return SPANISH_LOCALE;
   }
}
