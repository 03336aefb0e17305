/*
 * Describes one playable video: its source, display text, images, live and autoplay flags, and
 * optional Omniture, Comscore and FreeWheel data objects from the shared entity package.
 */
package com.velrilix.lasexta.entity

import com.velrilix.lasexta.shared.entity.ComscoreData
import com.velrilix.lasexta.shared.entity.FreeWheelData
import com.velrilix.lasexta.shared.entity.OmnitureData

/**
 * Duration stays a String rather than a number; id, both images and the three tracking objects are
 * the only nullable fields.
 */
data class VideoVO(val id: String?,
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
                   val description: String,
                   val googleAdvertisingID: String)
