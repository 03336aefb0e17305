/*
 * Gson maps a section JSON object, with its nested list of sub-sections, onto one data class whose
 * fields are all nullable and default to null, so keys absent from the JSON stay null.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose only filters fields when Gson is built to exclude unexposed ones; type, url and sections
 * are var so they can be changed after parsing, while name and idSection cannot.
 */
data class SectionDTO(@Expose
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
                      var url: String? = null,
                      @Expose
                      @SerializedName("sections")
                      var sections: List<SubSectionDTO>? = null)
