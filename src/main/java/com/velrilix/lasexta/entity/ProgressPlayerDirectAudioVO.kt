package com.velrilix.lasexta.entity

import app.util.AudioPlayer

/**
 * Equality includes player, so equal times with different players are unequal.
 */
data class ProgressPlayerDirectAudioVO(
        val startTime: Int,
        val endTime: Int,
        val player: AudioPlayer
)
