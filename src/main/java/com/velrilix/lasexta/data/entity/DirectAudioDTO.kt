/*
 * Gson model of a live audio item with its title, description and image, its start and end times
 * as Long values, and the playable media as a VideoDTO.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

data class DirectAudioDTO(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("imgUrl") val imgUrl: String,
    @SerializedName("startTime") val startTime: Long,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("mediaItem") val mediaItem: VideoDTO

)
