/*
 * Plain class pairing an optional url and title; not being a data class, two instances are equal
 * only when identical.
 */
package com.velrilix.lasexta.usecase.entity

class NewsDetailBaseBO(
    val url: String?,
    val title: String?
)
