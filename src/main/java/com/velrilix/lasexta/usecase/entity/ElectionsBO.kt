/*
 * Election entry with optional title and link, and an inactive default.
 */
package com.velrilix.lasexta.usecase.entity

data class ElectionsBO (val title: String? = null,
                        val link: String? = null,
                        val active: Boolean = false)
