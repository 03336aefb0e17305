/*
 * Gson model of video measurement tags that nests a KantarVideoDTO and maps the JSON key
 * content_form to contentForm.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class ComscoreVideoDTO(
    @SerializedName("comscoreTag") val comscoreTag: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("kantar") val kantar: KantarVideoDTO,
    @SerializedName("content_form") val contentForm: String
)
