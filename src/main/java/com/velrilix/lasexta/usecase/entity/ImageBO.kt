/*
 * Image metadata where every field, including the URL, may be null.
 */
package com.velrilix.lasexta.usecase.entity

class ImageBO(
    val title: String?,
    val idImage: String?,
    val alt: String?,
    val url: String?
)
