/*
 * Immutable data class describing one video, where only id, the two images and the Omniture,
 * Comscore and FreeWheel data may be null; the live and autoplay flags, source, duration, title
 * and description are always set.
 */
package com.velrilix.lasexta.usecase.entity

import com.velrilix.lasexta.shared.entity.ComscoreData
import com.velrilix.lasexta.shared.entity.FreeWheelData
import com.velrilix.lasexta.shared.entity.OmnitureData

data class VideoBO(
    val id: String?,
    val imgThumb: String?,
    val imgPoster: String?,
    val live: Boolean,
    val autoplay: Boolean,
    val source: String,
    val omniture: OmnitureData?,
    val comscore: ComscoreData?,
    val freewheel: FreeWheelData?,
    val duration: String,
    val title: String,
    val description: String
)
