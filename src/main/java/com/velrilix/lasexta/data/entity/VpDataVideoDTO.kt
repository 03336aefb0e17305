/*
 * Gson maps the JSON vp_data object, whose snake_case keys become camelCase properties.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class VpDataVideoDTO(
    @SerializedName("vp_category") val vpCategory: String,
    @SerializedName("vp_tags") val vpTags: String,
    @SerializedName("vp_content_form") val vpContentForm: String
)
