/*
 * Severity differs per method: log writes at debug, logError at error and logException at warning.
 * The last two include the throwable's stack trace, and only error takes a caller's tag.
 */
package app.logging

import android.util.Log

/**
 * The app's log, written to logcat under the tag "Noticias" unless a call names its own.
 */
object Logger {
    private const val TAG = "Noticias"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }

    fun logException(exception: Throwable) {
        Log.w(TAG, exception.message, exception)
    }
}
