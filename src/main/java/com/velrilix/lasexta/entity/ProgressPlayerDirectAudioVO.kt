package com.velrilix.lasexta.entity

import app.util.ProgrammeWindow

/**
 * Equality includes window, so equal times with different windows are unequal.
 */
data class ProgressPlayerDirectAudioVO(
        val startTime: Int,
        val endTime: Int,
        val window: ProgrammeWindow
)
