package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

/**
 * This class holds the service url of the next related video.
 *
 */
data class NextRelatedVideoDTO(@SerializedName("service_url") val serviceUrl: String)
