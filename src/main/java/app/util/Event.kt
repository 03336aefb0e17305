/*
 * Wraps one value immutably; content() returns the same value on every call.
 */
package app.util

/**
 * A value that a view model posts through LiveData once; EventObserver hands each new content on
 * once.
 */
class Event<out T>(private val content: T) {
    fun content(): T = content
}
