/*
 * Wraps a single FreeWheelConfigData value as the whole video configuration.
 */
package com.velrilix.lasexta.shared.entity

data class VideoConfigData(
    val freewheel: FreeWheelConfigData
)
