/*
 * Carries six nullable broadcast strings; each @SerializedName repeats its property name, so the
 * JSON keys stay fixed if a property is renamed.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class KantarVideoDTO(
    @SerializedName("programID") val programID: String?,
    @SerializedName("firstBroadcastDate") val firstBroadcastDate: String?,
    @SerializedName("firstBroadcastTime") val firstBroadcastTime: String?,
    @SerializedName("typeTvStream") val typeTvStream: String?,
    @SerializedName("kantarGenre") val kantarGenre: String?,
    @SerializedName("channelId") val channelId: String?
)
