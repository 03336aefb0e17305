/*
 * Holds the ordered list of configuration options to display.
 */
package com.velrilix.lasexta.usecase.entity

data class ConfigBO(
    val optionsList: List<ConfigOptionBO>
)
