package app.analytics

import com.velrilix.lasexta.shared.entity.ComscoreData

/**
 * Builds the Comscore params map for video tracking.
 */
@Suppress("SpellCheckingInspection")
class ComscoreParams {
    /**
     * Builds the full Comscore params map from the given content data.
     */
    fun buildComscoreParams(
        comscore: ComscoreData,
        isLive: Boolean,
        duration: String,
    ): HashMap<String, String> {
        // A new map is built on every call, so callers may change the result freely.
        val params = HashMap<String, String>()

        // Section 1: Fixed values
        params["c2"] = "COMSCORE_CLIENT_ID"
        params["c3"] = "NEWS.EXAMPLE"
        params["c4"] = "*null"
        // Only this map sets c6; the fallback map leaves the key out.
        params["c6"] = "*null"

        // Section 2: Content-specific params - ns keys
        params["ns_st_st"] = comscore.channel
        params["ns_st_pu"] = "MEDIAGROUP"
        params["ns_st_pr"] = "*null"
        params["ns_st_ep"] = "*null"
        params["ns_st_sn"] = "*null"
        params["ns_st_en"] = "*null"
        params["ns_st_ti"] = "*null"
        params["ns_st_ia"] = "*null"
        params["ns_st_ce"] = "*null"
        params["ns_st_ddt"] = "*null"

        // Converts duration seconds to ms, "*null" when not positive
        params["ns_st_cl"] = toMilliseconds(duration)

        // Kantar params
        comscore.kantar?.let { kantar ->
            params["ns_st_ci"] = if (kantar.programID.isEmpty()) "0" else kantar.programID
            // These keys are written only when kantar is present, otherwise they are absent from
            // the map. Empty fields become "*null", but an empty programID becomes "0".
            params["ns_st_ge"] = if (kantar.kantarGenre.isEmpty()) "*null" else kantar.kantarGenre
            params["ns_st_stc"] = if (kantar.channelId.isEmpty()) "*null" else kantar.channelId
            params["ns_st_tdt"] = if (kantar.firstBroadcastDate.isEmpty()) "*null" else kantar.firstBroadcastDate
            params["ns_st_tm"] = if (kantar.firstBroadcastTime.isEmpty()) "*null" else kantar.firstBroadcastTime
            params["ns_st_ty"] = if (kantar.typeTvStream.isNotEmpty()) kantar.typeTvStream else "*null"
        }

        // This is "0" here but "*null" in the fallback map.
        params["fp_offset"] = "0"
        // "1" for live content, "0" otherwise.
        params["ns_st_li"] = if (isLive) "1" else "0"
        params["cs_ucfr"] = ""

        return params
    }

    /**
     * Builds a fallback Comscore params map used when no ComscoreData is available.
     * All content metadata is "*null" and duration comes as a parameter.
     */
    fun buildFallbackParams(
        isLive: Boolean,
        duration: String,
    ): HashMap<String, String> {
        val params = HashMap<String, String>()

        // Section 1: Fixed values
        params["c2"] = "COMSCORE_CLIENT_ID"
        params["c3"] = "NEWS.EXAMPLE"
        params["c4"] = "*null"

        // Section 2: Content metadata - no ComscoreData, all null
        params["ns_st_st"] = "*null"
        params["ns_st_pu"] = "MEDIAGROUP"
        params["ns_st_pr"] = "*null"
        params["ns_st_ep"] = "*null"
        params["ns_st_sn"] = "*null"
        params["ns_st_en"] = "*null"
        params["ns_st_ti"] = "*null"
        params["ns_st_ia"] = "*null"
        params["ns_st_ce"] = "*null"
        params["ns_st_ddt"] = "*null"

        // Duration: converts seconds to ms, "*null" when not positive
        params["ns_st_cl"] = toMilliseconds(duration)

        // Kantar params - all null since no ComscoreData
        params["ns_st_ci"] = "0"
        params["ns_st_ge"] = "*null"
        params["ns_st_stc"] = "*null"
        params["ns_st_tdt"] = "*null"
        params["ns_st_tm"] = "*null"
        params["ns_st_ty"] = "*null"

        params["fp_offset"] = "*null"
        params["ns_st_li"] = if (isLive) "1" else "0"
        params["cs_ucfr"] = ""

        return params
    }

    /**
     * Converts a duration in seconds to milliseconds: "*null" when not positive,
     * "0" when the value can't be parsed.
     */
    private fun toMilliseconds(duration: String): String =
        try {
            // Parsed as a Double, so fractions work: "12.5" gives "12500" and the result is
            // truncated by toInt. Zero, negatives and "NaN" give "*null"; text that isn't a number
            // gives "0".
            if (duration.toDouble() > 0) {
                (duration.toDouble() * 1000).toInt().toString()
            } else {
                "*null"
            }
        } catch (_: NumberFormatException) {
            "0"
        }
}
