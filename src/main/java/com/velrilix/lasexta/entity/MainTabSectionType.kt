/*
 * Enum of the main tabs, each constant tied to an R.drawable icon id.
 */
package com.velrilix.lasexta.entity

import com.velrilix.lasexta.R

/**
 * resourceId is declared nullable although all four constants pass a drawable.
 */
enum class MainTabSectionType(val resourceId: Int?) {
    TAB_WEB_HOME(R.drawable.ic_tab_home),
    TAB_NOTIFICATIONS(R.drawable.ic_tab_notifications),
    TAB_DIRECT_AUDIO(R.drawable.ic_tab_direct_audio),
    TAB_CONFIGURATION(R.drawable.ic_tab_configuration)
}
