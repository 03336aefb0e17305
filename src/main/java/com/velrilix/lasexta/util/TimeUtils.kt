/*
 * Static time helpers for Java callers, built over the app's TimeFormatter.
 */
package com.velrilix.lasexta.util

import app.util.TimeFormatter
import java.util.Date

object TimeUtils {
    /** Milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTime() = System.currentTimeMillis()

    /** A time in milliseconds since the epoch, in the pattern given. */
    @JvmStatic
    fun formatTime(time: Long, pattern: String): String =
        TimeFormatter.getFormatter().apply { applyPattern(pattern) }.format(Date(time))

    /** A duration in seconds ("90.5") as hours and minutes ("00:01"); "00:00" when it is no number. */
    @JvmStatic
    fun timeToHHMM(duration: String?): String = TimeFormatter.timeToHHMM(duration ?: "")

    /** Cue points in milliseconds as the ad server's positions in seconds. */
    @JvmStatic
    fun convertCuePoints(cuePoints: List<Long>): ArrayList<Double> = ArrayList(cuePoints.map { it / 1000.0 })
}
