/*
 * Gson maps a JSON entry whose type and url may both be null.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class UrlExtraDTO(
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?
)
