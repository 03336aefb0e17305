/*
 * Formats millisecond durations as clock strings, reusing one static Formatter that writes into a
 * shared StringBuilder.
 */
package app.player;

import java.util.Formatter;
import java.util.Locale;

public final class DurationFormatter {
   private static StringBuilder builder = new StringBuilder();
   private static Formatter formatter;

   static {
      formatter = new Formatter(builder, Locale.getDefault());
   }

   private DurationFormatter() {
   }

   /**
    * Days are dropped: 3,725,000 ms gives 1:02:05, 65,000 gives 01:05, and 90,000,000 (25 h) gives
    * 1:00:00.
    */
   public static String formatTime(long millis) {
      if(millis < 0L) {
         return "--:--";
      } else {
         long seconds = millis % 60000L / 1000L;
         long minutes = millis % 3600000L / 60000L;
         long hours = millis % 86400000L / 3600000L;
         // Cleared first because the formatter appends to builder.
         builder.setLength(0);
         if(hours > 0L) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
         } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
         }
      }
   }
}
