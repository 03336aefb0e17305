/*
 * Holds the min and actual version strings for one device, plus an optional list of blocked
 * versions.
 */
package com.velrilix.lasexta.shared.entity

data class VersionControl(
    val device: String,
    val min: String,
    val actual: String,
    val blocked: List<String>? = null
)
