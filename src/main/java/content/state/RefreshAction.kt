/*
 * The two commands the web tab reacts to: reload its page, or go back.
 */
package content.state

/**
 * What the web tab is asked to do with its page.
 */
enum class RefreshAction {
    REFRESH,
    BACK
}
