/*
 * Input without a host, such as a bare path, yields an empty string.
 */
package app.conviva.util

import android.net.Uri

/**
 * Reduces a stream url to the host that serves it, as Conviva's stream host tag wants it.
 */
object StreamUrlConverter {
    fun convert(url: String): String = Uri.parse(url).host ?: ""
}
