/*
 * Date formatting extensions that pass the receiver through toGmtDate and format it with
 * SimpleDateFormat in the default locale, or in es-ES when no default is returned.
 * formatGmtHourMinute and formatHourMinute use the same "HH:mm" pattern, and formatDayMonthYear
 * uses "dd/MM/yyyy".
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.toGmtDate(): Date {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), getLocaleOrSpanish())
    calendar.setTime(this)
    return calendar.time
}

fun Date.formatWithPattern(pattern: String, locale: Locale): String =
    SimpleDateFormat(pattern, locale).format(this)

private fun getLocaleOrSpanish(): Locale = Locale.getDefault() ?: Locale("es", "ES")

fun Date.formatGmtHourMinute(): String =
    toGmtDate().formatWithPattern("HH:mm", getLocaleOrSpanish())

fun Date.formatHourMinute(): String =
    toGmtDate().formatWithPattern("HH:mm", getLocaleOrSpanish())

fun Date.formatDayMonthYear(): String =
    toGmtDate().formatWithPattern("dd/MM/yyyy", getLocaleOrSpanish())
