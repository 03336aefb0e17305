/*
 * Holds an image's title, id, alt text and URL, each nullable.
 */
package com.velrilix.lasexta.data.entity

class ImageDTO(
    val title: String?,
    val idImage: String?,
    val alt: String?,
    val url: String?
)
