package com.velrilix.lasexta.entity

import app.util.ProgrammeWindow

/**
 * Equality includes player, so equal times with different players are unequal.
 */
data class ProgressPlayerDirectAudioVO(
        val startTime: Int,
        val endTime: Int,
        val player: ProgrammeWindow
)
