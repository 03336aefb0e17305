/*
 * Groups three string constants whose values equal their names; const vals are inlined where used.
 */
package com.velrilix.lasexta.data.entity

class MainTabTypeServerValues {
    companion object {
        const val TYPE_DIRECT_AUDIO = "TYPE_DIRECT_AUDIO"
        const val TYPE_NOTIFICATIONS = "TYPE_NOTIFICATIONS"
        const val TYPE_WEB_HOME = "TYPE_WEB_HOME"
    }
}
