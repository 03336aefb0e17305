/*
 * Builds a new home SectionDTO on each call, typed TYPE_WEB_HOME, with id home and the name
 * Portada.
 */
package com.velrilix.lasexta.data.entity

/**
 * The section that the menu always holds, first, whatever the server sends: the news home page.
 */
object DefaultSections {
    fun defaultSection() = SectionDTO(
        name = "Portada",
        idSection = "home",
        type = MainTabTypeServerValues.TYPE_WEB_HOME,
        url = "https://www.news-channel.example/"
    )
}
