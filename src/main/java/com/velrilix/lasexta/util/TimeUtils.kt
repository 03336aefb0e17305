package com.velrilix.lasexta.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /** Milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTime() = System.currentTimeMillis()

    /** A time in milliseconds since the epoch, in the pattern given. */
    @JvmStatic
    fun formatTime(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale("es", "ES")).format(Date(time))

    /** A duration in seconds ("90.5") as hours and minutes ("00:01"); "00:00" when it is no number. */
    @JvmStatic
    fun timeToHHMM(duration: String?): String {
        val minutes = (duration?.toDoubleOrNull() ?: 0.0).toLong() / 60
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60)
    }

    /** Cue points in milliseconds as the ad server's positions in seconds. */
    @JvmStatic
    fun convertCuePoints(cuePoints: List<Long>): ArrayList<Double> = ArrayList(cuePoints.map { it / 1000.0 })
}
