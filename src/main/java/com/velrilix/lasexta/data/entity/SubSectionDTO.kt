package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A section nested in a SectionDTO; it has no sections of its own.
 */
data class SubSectionDTO(@Expose
                         @SerializedName("name")
                         val name: String? = null,
                         @Expose
                         @SerializedName("idSection")
                         val idSection: String? = null,
                         @Expose
                         @SerializedName("type")
                         var type: String? = null,
                         @Expose
                         @SerializedName("url")
                         var url: String? = null)
