/*
 * Parsed banner payload; missing fields fall back to a null title and link and an inactive flag.
 */
package com.velrilix.lasexta.data.entity

data class ElectionsDTO(
    val title: String? = null,
    val link: String? = null,
    val active: Boolean = false
)
