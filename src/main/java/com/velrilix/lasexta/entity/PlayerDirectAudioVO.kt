/*
 * Holds three non-null strings for a direct audio item (title, description and image URL),
 * compared by value as a data class.
 */
package com.velrilix.lasexta.entity

data class PlayerDirectAudioVO(
        val title: String,
        val description: String,
        val imgUrl: String
)
