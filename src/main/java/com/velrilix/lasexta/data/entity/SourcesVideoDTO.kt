/*
 * Gson maps one JSON video source entry through its src and type keys.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class SourcesVideoDTO(
    @SerializedName("src") val src: String,
    @SerializedName("type") val type: String
)
