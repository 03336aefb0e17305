/*
 * Immutable set of tracking fields; the last five default to empty values or null, so callers may
 * omit them, and isLive is nullable.
 */
package com.velrilix.lasexta.shared.entity

data class OmnitureData(
    val section: String,
    val channel: String,
    val type: String,
    val name: String,
    val embeddedMode: String,
    val videoType: String,
    val isLive: Boolean?,
    val format: String = "",
    val season: String = "",
    val episodeNumber: String = "",
    val genres: List<String> = emptyList(),
    val creator: String? = null
)
