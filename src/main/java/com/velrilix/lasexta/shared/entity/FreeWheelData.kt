package com.velrilix.lasexta.shared.entity

/**
 * FreeWheel ad settings: live flag, enabled breaks and preroll duration. Cue points and tags are
 * mutable, default null, and can be set after construction.
 */
data class FreeWheelData(
        val live: Boolean,
        val prerolls: Boolean,
        val midrolls: Boolean,
        val postrolls: Boolean,
        val prerollsDuration: Int,
        var cuepoints: List<Long>? = null,
        var tags: HashMap<String, String>? = null
)
