/*
 * Static wrapper that forwards throwables to the shared FirebaseCrashlytics instance; it cannot be
 * instantiated.
 */
package app.player;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {
   private CrashReporter() {
   }

   public static void recordException(Throwable throwable) {
      FirebaseCrashlytics.getInstance().recordException(throwable);
   }
}
