/*
 * Immutable data class holding one news item's detail: title, author, body and the rrss map must
 * be present, while every other field may be null, and next and previous point to neighbouring
 * items as NewsDetailBaseBO.
 */
package com.velrilix.lasexta.usecase.entity

data class NewsDetailBO(
    val link: String?,
    val opening: String?,
    val pretitle: String?,
    val title: String,
    val author: String,
    val mainContent: String?,
    val body: String,
    val content: List<String>?,
    val next: NewsDetailBaseBO?,
    val previous: NewsDetailBaseBO?,
    val rrss: Map<Any, String>,
    val datePublished: Long?,
    val dateModified: Long?
)
