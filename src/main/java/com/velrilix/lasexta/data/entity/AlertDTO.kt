/*
 * Gson model of one alert. The title, time and url fields are declared non-null, while id and body
 * are nullable.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class AlertDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String,
    @SerializedName("body") val body: String?,
    @SerializedName("time") val time: Long,
    @SerializedName("url") val url: String
)
