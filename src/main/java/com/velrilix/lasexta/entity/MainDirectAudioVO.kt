/*
 * Immutable data class bundling stream and artwork URLs, titles, four Int icon values,
 * notification texts and a VideoVO item.
 */
package com.velrilix.lasexta.entity

data class MainDirectAudioVO(
    val videoId: String,
    val streamingUrl: String,
    val artworkUrl: String,
    val title: String,
    val secondTitle: String,
    val smallIcon: Int,
    val closeIcon: Int,
    val pauseIcon: Int,
    val playIcon: Int,
    val titleNotification: String,
    val subTitleNotification: String,
    val closeTextNotification: String,
    val mediaItem: VideoVO
)
