/*
 * Converts an IMA AdEvent into the player's PTAdEvent. Each constructor slot is filled from the
 * event's ad, with a zero or empty fallback. The ad id is first checked by isVersionLike and then
 * reduced by parseLeadingInt to its leading integer.
 */
package ads2

import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

class AdEventMapper {

    /**
     * Takes the digits before the first dot or dash, so "12.7" gives 12 and "3-b" gives 3. A
     * digit-only string is read whole. Any other shape gives 0, and so do digits too large for
     * Int, because toInt throws and the catch returns 0.
     */
    private fun parseLeadingInt(s: String): Int {
        return try {
            when {
                s.matches(Regex("\\d+")) -> s.toInt()
                s.matches(Regex("\\d+\\.\\d+")) -> s.split(".").first().toInt()
                s.matches(Regex("\\d+-.*")) -> s.split("-").first().toInt()
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Accepts exactly the three shapes parseLeadingInt reads. So a string that passes here can
     * only give 0 through overflow.
     */
    private fun isVersionLike(s: String): Boolean {
        return s.matches(Regex("\\d+")) || s.matches(Regex("\\d+\\.\\d+")) || s.matches(Regex("\\d+-.*"))
    }

    fun toPtAdEvent(
        adEvent: AdEvent,
        errorMessage: String? = null,
        rollType: String? = "pre",
        adUrl: String? = null
    ): PTAdEvent {
        // If adEvent.ad is null, every ad-derived slot takes its fallback and the PTAdEvent is
        // still built. An explicit null rollType also becomes "pre".
        val ad = adEvent.ad
        // Duration is truncated to whole seconds before scaling, so 15.8 becomes 15000. Missing
        // fields, and a creative id that is not a number, become zero or empty.
        return PTAdEvent(
            rollType ?: "pre",
            ad?.adPodInfo?.totalAds ?: 0,
            ad?.adPodInfo?.adPosition ?: 0,
            (ad?.duration?.toInt() ?: 0) * 1000,
            ad?.creativeId?.takeIf { it.isNotBlank() }?.toLongOrNull() ?: 0L,
            ad?.adId?.takeIf { isVersionLike(it) }?.let { parseLeadingInt(it) } ?: 0,
            errorMessage ?: "",
            adUrl ?: "",
            ad?.vastMediaBitrate ?: 0,
            ad?.dealId ?: "",
            "",
            null,
            PTAdEvent.AdMetadata(ad?.title ?: "", null, null, null, null),
            null,
            null,
            0
        )
    }

}
