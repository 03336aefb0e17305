/*
 * Full article text and dates, with links to the next and previous articles; Gson can leave
 * non-null fields null when keys are missing.
 */
package com.velrilix.lasexta.data.entity

data class NewsDetailDTO(
    val link: String,
    val opening: String,
    val pretitle: String,
    val title: String,
    val author: String,
    val mainContent: String,
    val body: String,
    val content: List<String>,
    val next: NewsDetailRelatedContentDTO?,
    val previous: NewsDetailRelatedContentDTO?,
    val datePublished: Long?,
    val dateModified: Long?
)
