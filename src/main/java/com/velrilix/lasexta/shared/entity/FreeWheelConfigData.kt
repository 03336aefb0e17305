package com.velrilix.lasexta.shared.entity

/**
 * Three flags for whether pre-roll, mid-roll and post-roll ad breaks are enabled.
 */
data class FreeWheelConfigData(
        val prerolls: Boolean,
        val midrolls: Boolean,
        val postrolls: Boolean
)
