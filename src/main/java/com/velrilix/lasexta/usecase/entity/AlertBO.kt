/*
 * Holds one alert's id, title, optional body, time and link.
 */
package com.velrilix.lasexta.usecase.entity

import java.util.Date

data class AlertBO(
    val id: String,
    val title: String,
    val body: String?,
    val time: Date,
    val url: String
)
