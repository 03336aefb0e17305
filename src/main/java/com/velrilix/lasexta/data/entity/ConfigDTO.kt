/*
 * Gson model of the remote configuration, in which urlExtras is nullable and callers must handle a
 * missing list.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class ConfigDTO(
    @SerializedName("urlExtras") val urlExtras: List<UrlExtraDTO>?
)
