package com.velrilix.lasexta.entity

import app.util.ProgrammeWindow

/**
 * Equality includes repeater, so equal times with different players are unequal.
 */
data class ProgressPlayerDirectAudioVO(
        val startTime: Int,
        val endTime: Int,
        val repeater: ProgrammeWindow
)
