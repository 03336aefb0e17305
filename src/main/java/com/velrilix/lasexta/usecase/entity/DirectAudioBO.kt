/*
 * Holds a live audio item's text, image, start and end times, and media.
 */
package com.velrilix.lasexta.usecase.entity

data class DirectAudioBO(
    val title: String,
    val description: String,
    val imgUrl: String,
    val startTime: Long,
    val endTime: Long,
    val mediaItem: VideoBO
)
