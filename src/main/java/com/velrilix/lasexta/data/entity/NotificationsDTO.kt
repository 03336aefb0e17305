package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

/**
 * This class is used for map and json to a notification.
 *
 */
data class NotificationsDTO(@SerializedName("notifications") val notifications: List<AlertDTO>,
                            @SerializedName("updated") val updated: Long,
                            @SerializedName("datePublised")val datePublised: String,
                            @SerializedName("dateModified")val dateModified: String
)
