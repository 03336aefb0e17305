package plugins;

/**
 * Declares nothing of its own; every member comes unchanged from a_2.
 */
public abstract class AdPlugin extends com.devbrackets.android.exomedia.plugins.a_2 {
}
