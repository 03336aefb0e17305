/*
 * Holds a news item's title, optional image and type, social-network map, and link.
 */
package com.velrilix.lasexta.usecase.entity

data class NewsBO(
    val title: String,
    val idContent: String?,
    val exclusiveApp: Boolean,
    val contentType: String?,
    val image: ImageBO?,
    val rrss: Map<Any, String>,
    val link: LinkBO
)
