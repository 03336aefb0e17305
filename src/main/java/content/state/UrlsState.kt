/*
 * A URL state is either empty or holds a loaded AllowedUrls value.
 */
package content.state

sealed class UrlsState {
    class EmptyUrlsState : UrlsState()

    class LoadedUrlsState(val allowedUrls: AllowedUrls) : UrlsState()
}
