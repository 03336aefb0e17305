/*
 * Data class bundling a list of AlertBO with a required Date and two optional date strings.
 */
package com.velrilix.lasexta.usecase.entity

import java.util.Date

data class NotificationsBO(
    val notifications: List<AlertBO>,
    val updated: Date,
    val datePublised : String?,
    val dateModified : String?
)
