/*
 * Decides, on each HLS media playlist load, whether the playlist's time window sits inside its
 * last ad date range, and tells the metadata listener only when that answer differs from the
 * previous one. onHlsPlaylist gathers the tags, updates the pending segment duration, parses the
 * range and program dates and passes them to isAdWithinRange; true leads to handleDateRangeFlow
 * and false to handleLiveFlow. Both handlers compare against currentFlow, build an AdSignalData
 * with the next counter value and send it through dispatchMetadata, which wraps the encoded JSON
 * in an AdSignalEntry. The flow, counter and duration carry over between loads.
 */
package com.google.android.exoplayer2

import android.util.Base64
import android.util.Log
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.AdSignalData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date

class HlsAdSignalReader {

    /**
     * This state lives in the companion, so every instance shares it across playlist refreshes.
     */
    companion object {
        private val TAG: String = HlsAdSignalReader::class.java.simpleName
        /**
         * Passed as the first AdSignalData argument and raised after each use; nothing here resets
         * it, so its values only grow for as long as the process lives.
         */
        private var eventCounter: Long = 0
        /**
         * Milliseconds of the last EXTINF before the first plain discontinuity, taken only while
         * the previous playlist left the live flow; isAdWithinRange adds it to the program start.
         */
        private var pendingSegmentDuration: Long = 0
        /**
         * Holds the tag prefix of the last flow handled, or "NONE" before the first. Events are
         * sent only when it changes.
         */
        private var currentFlow: String = "NONE"
    }

    /**
     * Runs the whole decision for one playlist and sends at most one event. When there are several
     * DATERANGE tags, only the last one is checked.
     */
    fun onHlsPlaylist(
        hlsMediaPlaylist: HlsMediaPlaylist,
        metadataListener: MetadataListener
    ) {
        (hlsMediaPlaylist.tags).let { playlistTags ->
            val dateRangeTag: String? = playlistTags.findLast { s: String -> s.startsWith("#EXT-X-DATERANGE:") }
            // find takes the first PROGRAM-DATE-TIME tag and findLast below takes the last; a
            // playlist with only one such tag uses it for both ends.
            val startProgramTag: String? = playlistTags.find { s: String -> s.startsWith("#EXT-X-PROGRAM-DATE-TIME:") }
            // The first and last program times bound the time span the playlist covers.
            val endProgramTag: String? = playlistTags.findLast { s: String -> s.startsWith("#EXT-X-PROGRAM-DATE-TIME:") }
            onPlaylistTags(playlistTags)
            // This must run before isAdWithinRange, because it updates pendingSegmentDuration.
            updateLiveDuration(playlistTags)
            // Each date parse decodes the tag anew. parseDateRange catches only
            // UnsupportedEncodingException, so other errors from decoding or Gson leave this
            // method as exceptions and no event is sent.
            val currentAdStartDate: Date? =
                if (dateRangeTag != null) parseDateRangeStart(dateRangeTag) else null
            // parseDateRangeEnd returns the range start plus its duration, which is the ad end.
            val currentAdEndDate: Date? =
                if (dateRangeTag != null) parseDateRangeEnd(dateRangeTag) else null
            // A tag whose date text fails to parse gives null here, which makes isAdWithinRange
            // false and takes the live path.
            val startProgramDate: Date? =
                if (startProgramTag != null) parseProgramDate(startProgramTag) else null
            val endProgramDate: Date? =
                if (endProgramTag != null) parseProgramDate(endProgramTag) else null
            if (isAdWithinRange(
                    pendingSegmentDuration,
                    startProgramDate,
                    endProgramDate,
                    currentAdStartDate,
                    currentAdEndDate
                )
            ) {
                // isAdWithinRange is false when there is no date range tag, so the tag is non-null
                // here.
                handleDateRangeFlow(dateRangeTag!!, metadataListener)
            } else {
                // Reached when there is no range tag, when a date failed to parse, or when the
                // window lies outside the range.
                handleLiveFlow(metadataListener)
            }
        }
    }

    /**
     * Example: program start 10:00:00 plus 29 s plus a 6000 ms segment gives 10:00:35, which must
     * be after the ad start. Program end 10:02:00 minus 31 s gives 10:01:29, which must be before
     * the ad end. A missing ad date makes the result false.
     */
    private fun isAdWithinRange(
        pendingSegmentDuration: Long,
        startProgramDate: Date?,
        endProgramDate: Date?,
        currentAdStartDate: Date?,
        currentAdEndDate: Date?
    ): Boolean {
        /*
            The playlist counts as inside the ad when both hold:
            The first program time on playlist (plus offset and pending segment duration) is greater than the start ad time
            and
            The end program time on playlist (minus offset) is less than the end ad time
         */
        // Offsets in milliseconds applied to the playlist program times
        val startOffsetMs: Long = 29000
        val endOffsetMs: Long = 31000

        // A missing program start gives 0, which is never above a real ad start, so the result is
        // then false.
        val calculatedStartDate: Long = startProgramDate?.let {
            it.time + startOffsetMs + pendingSegmentDuration
        } ?: 0

        val calculatedEndDate: Long = endProgramDate?.let {
            it.time - endOffsetMs
        } ?: 0

        // Both comparisons are strict: a window that starts exactly at the ad start, or ends
        // exactly at the ad end, counts as outside.
        return (calculatedStartDate > (currentAdStartDate?.time
            ?: Long.MAX_VALUE)
                ) && (calculatedEndDate < (currentAdEndDate?.time
            ?: 0))
    }

    /**
     * Calls the listener directly, on the caller's thread, with a Metadata that holds this one
     * entry.
     */
    private fun dispatchMetadata(adData: AdSignalData, listener: MetadataListener) {
        Log.i(TAG, "cast Ads OR Return to content: " + adData.adAction)
        listener.onMetadata(
            Metadata(
                encodeAdPayload(adData)
            )
        )
    }

    /**
     * Coming from NONE or from the range flow, this sends a live event and takes the next counter
     * value.
     */
    private fun handleLiveFlow(listener: MetadataListener) {
        // The live event is sent only on entering the live flow. Later playlists in the same flow
        // send nothing.
        if (currentFlow != "#EXT-X-PROGRAM-DATE-TIME:") {

            val adData: AdSignalData = createLiveEvent()
            Log.i(TAG, "dateLiveFlow prepare for live")
            dispatchMetadata(adData, listener)

        } else {
            Log.i(TAG, "dateLiveFlow we are still on the same flow")
        }

        currentFlow = "#EXT-X-PROGRAM-DATE-TIME:"
    }

    /**
     * Coming from NONE or from the live flow, this sends an ad event built from a fresh parse of
     * the tag.
     */
    private fun handleDateRangeFlow(dateRangeTag: String, listener: MetadataListener) {
        Log.i(TAG, "dateRangeAdsFlow try check ads")
        // currentFlow is set below even when the range fails to parse, so that range sends no ad
        // event.
        if (currentFlow != "#EXT-X-DATERANGE:") {
            val dateRangeEntry: ExtXDateRange? = parseDateRange(dateRangeTag)

            dateRangeEntry?.let { dateRange ->
                Log.i(TAG, "dateRangeAdsFlow prepare for ads")

                val adData: AdSignalData = createAdEvent(dateRange)

                Log.i(TAG, "dateRangeAdsFlow timeads " + adData.adTime)
                dispatchMetadata(adData, listener)

                // Cleared after an ad event, so a stale live segment duration is not added to the
                // next check.
                pendingSegmentDuration = 0
            }
        } else {
            Log.i(TAG, "dateRangeAdsFlow we are still on ads flow")

        }

        currentFlow = "#EXT-X-DATERANGE:"
    }

    /**
     * Base64.DEFAULT wraps its output with line breaks and ends it with a newline, so the payload
     * carries those characters. To read it back, the steps run in reverse: Base64, then URL
     * decoding, then JSON.
     */
    private fun encodeAdPayload(adData: AdSignalData): AdSignalEntry {
        // The payload is JSON, URL-encoded, then Base64 (default flags), behind a fixed text prefix.
        val json: String = Gson().toJson(adData)
        val result: String = URLEncoder.encode(json, "UTF-8")
        return AdSignalEntry(
            "abracadabra" + (String(Base64.encode(result.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8))
        )

    }

    private fun createLiveEvent(): AdSignalData {
        // The counter grows by one per event and is shared by all instances.
        return AdSignalData(
            eventCounter++, 0.0, "TYPE_LIVE", "no"
        )
    }

    /**
     * The range's DURATION in seconds goes in as a Double, for example 30.0 for a 30 s range.
     */
    private fun createAdEvent(dateRange: ExtXDateRange): AdSignalData {
        return AdSignalData(
            eventCounter++, (dateRange.duration).toDouble(), "TYPE_ADV", "no"
        )
    }

    private fun parseDateRange(dateRangeTag: String): ExtXDateRange? {
        try {
            // 17 is the length of "#EXT-X-DATERANGE:", so only the attribute list remains.
            val encodedJSON: String = dateRangeTag.substring(17)
            val decodeJSON: String = URLDecoder.decode(encodedJSON, "UTF-8")
            // The braces let Gson read the attribute list as an object keyed by the ExtXDateRange
            // names.
            val wrapJSON: String = "{$decodeJSON}"
            // Gson.fromJson(String) reads leniently, which also accepts unquoted names and =
            // between a name and its value, so attribute pairs such as DURATION=30.0 are read as
            // members.
            return Gson().fromJson(wrapJSON, ExtXDateRange::class.java)
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "DATERANGE bad decoding json")
            // Wrapped as an unchecked exception, so the failure reaches whoever called
            // onHlsPlaylist.
            throw RuntimeException(e)
        }
    }

    /**
     * SimpleDateFormat keeps parse state inside each instance, so a new one is made on every call
     * and calls stay apart.
     */
    private fun parseDate(programDate: String?): Date? {
        // The Z is matched literally, so the time is read in the default time zone. A parse
        // failure gives null.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'")

        if (programDate != null) {
            return runCatching {
                formatter.parse(programDate)
            }.getOrNull()
        }

        return null
    }

    private fun parseExtInfDuration(extInfTag: String?): Long {
        // Example: "#EXTINF:6.006,Title" becomes "6.006", which is 6006 ms.
        val duration: String? = extInfTag?.replace("#EXTINF:", "")?.substringBefore(",")

        // A null tag, or text that is not a number, gives 0.
        return parseDurationSeconds(duration)
    }

    private fun parseDurationSeconds(duration: String?): Long {
        var result = 0L
        try {
            duration?.let {
                // toLong drops any fraction of a millisecond toward zero; 2.5 gives exactly 2500.
                result = (duration.toDouble() * 1000).toLong()
            }
        } catch (e: Exception) {
            // Text that is not a number is logged, and 0 is returned.
            Log.e(TAG, "parseExtInfBuffer error with $duration: " + e.message)
        }
        return result
    }

    /**
     * Runs before the flow handlers, so currentFlow still holds the previous playlist's flow here;
     * outside the live flow, the old duration is kept.
     */
    private fun updateLiveDuration(playlistTags: List<String>) {
        for (s: String in playlistTags) {

            // Only an exact "#EXT-X-DISCONTINUITY" (20 chars) stops the scan, not longer tags with
            // that prefix.
            if (s.startsWith("#EXT-X-DISCONTINUITY") && s.length == 20) {
                break
            }

            // Only counted in the live flow. The last EXTINF before a discontinuity wins.
            if (currentFlow == "#EXT-X-PROGRAM-DATE-TIME:" && s.startsWith("#EXTINF:")) {
                pendingSegmentDuration = parseExtInfDuration(s)
            }
        }
    }

    /**
     * Null when the range or its start date fails to parse. For example, a start of 10:00:00 with
     * a 30.0 duration ends at 10:00:30.
     */
    private fun parseDateRangeEnd(dateRangeTag: String): Date? {
        val dateRangeEntry: ExtXDateRange? = parseDateRange(dateRangeTag)

        dateRangeEntry?.let { dateRange ->
            val adStartDate: Date? = parseDate(dateRange.startDate)

            return adStartDate?.let { it1 ->
                // DURATION is in seconds: 30.0 gives 30000 ms.
                val duration: Long = (dateRange.duration * 1000).toLong()

                Date(it1.time + duration)
            }
        }
        return null
    }

    /**
     * A null range passes null on, and parseDate returns null for it.
     */
    private fun parseDateRangeStart(dateRangeTag: String): Date? {
        val dateRangeEntry: ExtXDateRange? = parseDateRange(dateRangeTag)
        return parseDate(dateRangeEntry?.startDate)
    }

    /**
     * Strips the tag prefix and leaves only the date text for parseDate.
     */
    private fun parseProgramDate(programDateTag: String?): Date? {
        return parseDate(programDateTag?.replace("#EXT-X-PROGRAM-DATE-TIME:", ""))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPlaylistTags(playlistTags: List<String>) {
    }

}
