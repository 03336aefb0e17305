package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

/**
 * This class is used to map a json to social media.
 *
 */
data class SocialesVideoDTO(@SerializedName("hasTwitter") val hasTwitter: Boolean,
                            @SerializedName("hasFacebook") val hasFacebook: Boolean,
                            @SerializedName("hasGooglePlus") val hasGooglePlus: Boolean,
                            @SerializedName("hasWhatsapp") val hasWhatsapp: Boolean,
                            @SerializedName("twitter") val twitter: String,
                            @SerializedName("facebook") val facebook: String,
                            @SerializedName("googlePlus") val googlePlus: String,
                            @SerializedName("whatsapp") val whatsapp: String,
                            @SerializedName("hashtag") val hashtag: String,
                            @SerializedName("via") val via: String,
                            @SerializedName("urlPage") val urlPage: String)
