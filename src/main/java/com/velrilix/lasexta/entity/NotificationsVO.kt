/*
 * Groups an alert list with an update string and two nullable date strings, all kept as unparsed
 * text.
 */
package com.velrilix.lasexta.entity

data class NotificationsVO(
        val notifications: List<AlertVO>,
        val updated: String,
        val datePublised: String?,
        val dateModified: String?)
