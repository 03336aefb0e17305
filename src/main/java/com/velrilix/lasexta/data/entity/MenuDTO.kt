/*
 * Menu whose id comes from the JSON key _id; every parameter has a default, which gives a
 * no-argument constructor.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MenuDTO(
    @SerializedName("_id") @Expose val id: String? = null,
    @SerializedName("sections") @Expose val sections: List<SectionDTO>? = null
)
