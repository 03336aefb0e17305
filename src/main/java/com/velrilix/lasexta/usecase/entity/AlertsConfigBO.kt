/*
 * Wraps the selected alerts type as a single string value.
 */
package com.velrilix.lasexta.usecase.entity

data class AlertsConfigBO(
    val alertsType: String
)
