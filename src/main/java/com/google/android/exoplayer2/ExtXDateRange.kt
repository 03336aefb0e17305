/*
 * Holds attributes of an HLS EXT-X-DATERANGE tag, mapped by Gson from upper-case keys; durations
 * default to 0, text fields to null.
 */
package com.google.android.exoplayer2

import com.google.gson.annotations.SerializedName

data class ExtXDateRange (
    @SerializedName("ID") val id: String?=null,
    @SerializedName("START-DATE") val startDate : String?=null,
    @SerializedName("DURATION") val duration : Float=0f,
    @SerializedName("PLANNED-DURATION") val plannedDuration : Float=0f,
    @SerializedName("SCTE35-OUT") val scte35Out: String?=null
    )
