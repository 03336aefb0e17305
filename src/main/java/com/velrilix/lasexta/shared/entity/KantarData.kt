package com.velrilix.lasexta.shared.entity

/**
 * Kantar audience-measurement fields for one programme, all held as plain strings.
 */
data class KantarData(
    val programID: String,
    val firstBroadcastDate: String,
    val firstBroadcastTime: String,
    val typeTvStream: String,
    val kantarGenre: String,
    val channelId: String,
)
