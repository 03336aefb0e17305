/*
 * Non-null banner values, with title, link and an active flag, for the UI layer.
 */
package com.velrilix.lasexta.entity

data class ElectionsVO(val title: String, val link: String, val active: Boolean)
