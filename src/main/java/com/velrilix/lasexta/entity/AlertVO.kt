/*
 * Immutable data class holding one alert; only body may be null.
 */
package com.velrilix.lasexta.entity

data class AlertVO(val id: String,
                   val title: String,
                   val body: String?,
                   val time: String,
                   val url: String)
