/*
 * Enum with a single constant, WEBVIEW, naming one kind of content view.
 */
package app.injection;

public enum ContentViewType {
   WEBVIEW;
}
