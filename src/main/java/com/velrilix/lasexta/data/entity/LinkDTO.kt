/*
 * Holds three nullable forms of one link: url, href and cropurl.
 */
package com.velrilix.lasexta.data.entity

class LinkDTO(
    val url: String?,
    val href: String?,
    val cropurl: String?
)
