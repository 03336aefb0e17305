/*
 * One news item whose title is read from the JSON key appTitle, with a nested image, a link and
 * previous and next content.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

class NewsDTO(
    @SerializedName("appTitle") val title: String,
    val idContent: String?,
    val exclusiveApp: Boolean,
    val contentType: String?,
    val image: ImageDTO?,
    val rrss: Map<String, String>,
    val link: LinkDTO,
    val previousContent: NewsRelatedContentDTO?,
    val nextContent: NewsRelatedContentDTO?
)
