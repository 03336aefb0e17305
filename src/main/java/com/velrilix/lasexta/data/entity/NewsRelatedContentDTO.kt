package com.velrilix.lasexta.data.entity

/**
 * This class is used for map a json object to related content.
 *
 */
data class NewsRelatedContentDTO(
    val title: String,
    val link: LinkDTO
)
