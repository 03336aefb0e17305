package com.velrilix.lasexta.shared.entity

/**
 * Holds Comscore tagging values for content, with optional Kantar measurement data.
 */
data class ComscoreData(
    val comscoreTag: String,
    val channel: String,
    val kantar: KantarData?,
    val contentForm: String,
)
