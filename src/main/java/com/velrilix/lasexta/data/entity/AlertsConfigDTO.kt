/*
 * Holds the alerts type string, which Gson maps by its field name because the field has no
 * annotation.
 */
package com.velrilix.lasexta.data.entity

data class AlertsConfigDTO(
    val alertsType: String
)
