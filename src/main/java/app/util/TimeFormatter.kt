/*
 * Formats times and durations with the app's Spanish locale; getFormatter gives a formatter with
 * no pattern, which formatTime sets on each call before formatting the current time.
 */
package app.util

import app.player.SpanishLocaleHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Dates and times as the app shows and tracks them, in Spanish.
 */
object TimeFormatter {

    fun getFormatter() = SimpleDateFormat("", SpanishLocaleHolder.INSTANCE.locale)

    fun getCalendarOfNow(): Calendar = Calendar.getInstance(SpanishLocaleHolder.INSTANCE.locale)

    /**
     * The current time in the given pattern, e.g. "HH:mm".
     */
    fun formatTime(formatter: SimpleDateFormat, pattern: String): String {
        formatter.applyPattern(pattern)
        return formatter.format(Date())
    }

    /**
     * A length in seconds as hours and minutes, e.g. "5400" gives "01:30"; text that is not a
     * number gives "00:00".
     */
    fun timeToHHMM(seconds: String): String {
        // "3725.9" is cut to 3725; 3725 / 3600 gives 1 hour and 3725 % 3600 = 125 gives 2 minutes,
        // so the result is "01:02".
        val total = seconds.toDoubleOrNull()?.toLong() ?: 0
        return String.format(SpanishLocaleHolder.INSTANCE.locale, "%02d:%02d", total / 3600, total % 3600 / 60)
    }
}
