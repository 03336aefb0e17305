/*
 * Interface with one no-argument onComplete method, for signalling completion.
 */
package app.injection;

public interface Callback {
   void onComplete();
}
