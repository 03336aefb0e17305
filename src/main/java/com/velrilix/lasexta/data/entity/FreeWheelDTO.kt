/*
 * Gson model of ad-break settings: flags for live content and for pre-, mid- and post-roll slots,
 * plus the preroll duration. The cuepoints and tags fields are nullable vars, so they can be
 * missing from the JSON or changed after parsing.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class FreeWheelDTO(
    @SerializedName("live") val live: Boolean,
    @SerializedName("prerolls") val prerolls: Boolean,
    @SerializedName("midrolls") val midrolls: Boolean,
    @SerializedName("postrolls") val postrolls: Boolean,
    @SerializedName("prerollsDuration") val prerollsDuration: Int,
    @SerializedName("cuepoints") var cuepoints: List<Long>? = null,
    @SerializedName("tags") var tags: HashMap<String, String>? = null
)
