/*
 * Title and URL of a neighbouring article, both nullable.
 */
package com.velrilix.lasexta.data.entity

data class NewsDetailRelatedContentDTO(
    val url: String?,
    val title: String?
)
