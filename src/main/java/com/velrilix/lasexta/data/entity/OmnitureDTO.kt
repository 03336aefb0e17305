package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

/**
 * This class is used for map an json and anlytics omniture.
 *
 */
data class OmnitureDTO(@SerializedName("section") val section: String,
                       @SerializedName("channel") val channel: String,
                       @SerializedName("type") val type: String,
                       @SerializedName("name") val name: String,
                       @SerializedName("embeddedMode") val embeddedMode: String,
                       @SerializedName("videoType") val videoType: String
)
