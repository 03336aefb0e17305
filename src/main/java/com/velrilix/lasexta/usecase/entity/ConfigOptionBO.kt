/*
 * Describes one configuration entry by its text, type and URL.
 */
package com.velrilix.lasexta.usecase.entity

import config.ConfigOptionType

/**
 * A plain class, so two instances are equal only by reference.
 */
class ConfigOptionBO(
    val text: String,
    val type: ConfigOptionType,
    val url: String
)
