package plugins;

/**
 * Declares nothing of its own; every member comes unchanged from AdPluginAdapter.
 */
public abstract class AdPlugin extends com.devbrackets.android.exomedia.plugins.AdPluginAdapter {
}
