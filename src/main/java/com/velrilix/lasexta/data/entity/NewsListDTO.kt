/*
 * A titled list of NewsDTO entries, with a nullable id and nextJson.
 */
package com.velrilix.lasexta.data.entity

data class NewsListDTO(
    val id: String?,
    val title: String?,
    val nextJson: String?,
    val contents: List<NewsDTO>
)
