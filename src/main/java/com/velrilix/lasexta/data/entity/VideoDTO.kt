/*
 * Gson reads a JSON video object into this model, nesting a list of source entries plus tracking,
 * related-video, social and vp_data objects, each as its own DTO.
 */
package com.velrilix.lasexta.data.entity

import com.google.gson.annotations.SerializedName

/**
 * titulo and descripcion also accept the alternate title or description key when read, Gson writes
 * them back under the Spanish key, and if both keys appear the later one wins; vp_data becomes
 * vpData.
 */
data class VideoDTO(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("tipo") val tipo: String,
    @SerializedName("subtipo") val subtipo: String,
    @SerializedName("imgThumb") val imgThumb: String,
    @SerializedName("imgPoster") val imgPoster: String,
    @SerializedName("live") val live: Boolean,
    @SerializedName("autoplay") val autoplay: Boolean,
    @SerializedName("sources") val sources: List<SourcesVideoDTO>,
    @SerializedName("omniture") val omniture: OmnitureDTO,
    @SerializedName("comscore") val comscore: ComscoreVideoDTO,
    @SerializedName("freewheel") val freewheel: FreeWheelDTO,
    @SerializedName("urlHits") val urlHits: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String,
    @SerializedName("embeddedUrl") val embeddedUrl: String,
    @SerializedName("playondraw") val playondraw: Boolean,
    @SerializedName("nextRelated") val nextRelated: NextRelatedVideoDTO,
    @SerializedName(value = "titulo", alternate = ["title"]) val titulo: String,
    @SerializedName(value = "descripcion", alternate = ["description"]) val descripcion: String,
    @SerializedName("sociales") val sociales: SocialesVideoDTO,
    @SerializedName("vp_data") val vpData: VpDataVideoDTO,
    @SerializedName("source") val source: String?
)
