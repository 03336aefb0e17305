/*
 * The section setters update both a three-level path and the metadata's own section fields, and
 * the page name is rebuilt from the path on each level change. mergeFrom copies another object's
 * metadata, levels and content name into this one.
 */
package com.velrilix.lasexta.util.analytics

import app.analytics.OmnitureMetadataBuilder

/**
 * The Omniture data of a screen or of a video played on it. The props and evars are kept by an
 * [OmnitureMetadataBuilder]; the page name is the section path, whose last level is the content.
 */
class OmniturePageData(kind: Defaults.Mode) {
    class Defaults {
        enum class Mode(val mode: OmnitureMetadataBuilder.DefaultsMode) {
            ALL_DEFAULT(OmnitureMetadataBuilder.DefaultsMode.ALL_DEFAULT),
            FIXED_DEFAULT(OmnitureMetadataBuilder.DefaultsMode.FIXED_DEFAULT),
            NONE(OmnitureMetadataBuilder.DefaultsMode.NONE)
        }
    }

    val metadata = OmnitureMetadataBuilder(kind.mode)
    /**
     * Index 0 is the section, 1 the subsection and 2 the subsubsection; null levels are left out
     * of the page name.
     */
    private val levels = arrayOfNulls<String>(3)
    private var contentName: String? = null
    var durationText: String? = null
    var adsParams: Map<String, String>? = null
    var playbackFlags: Int = 0
    var sectionName: Any? = null

    private fun setLevel(index: Int, value: String) {
        levels[index] = value
        // For example, section noticias and subsubsection x, with no subsection, give noticias:x.
        metadata.setPageName(levels.filterNotNull().joinToString(":"))
    }

    fun setSection(value: String) = setLevel(0, value).also { metadata.setSection(value) }
    fun setSubsection(value: String) = setLevel(1, value).also { metadata.setSubsection(value) }
    fun setSubsubsection(value: String) = setLevel(2, value)
    /**
     * An empty section is returned as null, so callers can fall back with ?:.
     */
    fun getSection(): String? = metadata.getSection().ifEmpty { null }
    fun getSubsection(): String? = metadata.getProperty("31") as String?
    fun getPageName(): Any? = metadata.getPageName()
    fun setPageTitle(value: String) = metadata.setContentTitle(value)
    /**
     * The name is also kept in a field, which getContentName reads instead of the metadata.
     */
    fun setContentName(value: String) = metadata.setCustomProperty("35", value).also { contentName = value }
    fun getContentName(): String? = contentName
    fun setPublishDate(value: String) = metadata.setCustomProperty("13", value)
    fun setPublishTime(value: String) = metadata.setCustomProperty("14", value)
    fun setModifiedDate(value: String) = metadata.setCustomProperty("15", value)
    fun setModifiedTime(value: String) = metadata.setCustomProperty("16", value)
    fun setListPosition(value: String) = metadata.setCustomProperty("26", value)
    fun setPlayerType(type: String) = metadata.setPlayerType(type)
    fun markAsError() = metadata.setErrorState()

    /** Takes the other's values over its own, keeping those the other lacks. */
    fun mergeFrom(other: OmniturePageData): OmniturePageData {
        metadata.mergeFrom(other.metadata)
        // Levels are copied without setLevel, so the page name is not rebuilt here; it is whatever
        // the metadata merge leaves. A null content name in the other keeps this one's.
        other.levels.forEachIndexed { i, level -> if (level != null) levels[i] = level }
        contentName = other.contentName ?: contentName
        return this
    }
}
