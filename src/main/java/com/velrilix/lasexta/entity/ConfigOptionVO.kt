/*
 * Data class pairing an option's text and URL with a ConfigOptionType.
 */
package com.velrilix.lasexta.entity

import config.ConfigOptionType

data class ConfigOptionVO(val text: String,
                          val type: ConfigOptionType,
                          val url: String)
