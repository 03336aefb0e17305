package app.util

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s that passes on an [Event]'s content only when it is
 * non-null and differs from the content handled last.
 *
 * [onEventUnhandledContent] is *only* called with content that has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    fun onEvent(value: Event<T>) {
        // Drops null content and content equal to the last handled value, so the same content
        // arriving twice in a row is passed on once.
        value.content()?.takeIf { it != handledContent }?.let {
            handledContent = it
            onEventUnhandledContent(it)
        }
    }

    override fun onChanged(event: Event<T>) {
        onEvent(event)
    }

    private var handledContent: T? = null
}
