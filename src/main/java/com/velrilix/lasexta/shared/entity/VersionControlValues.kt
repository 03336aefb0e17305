/*
 * Groups the device identifiers for version checks, the JSON URLs built from them, and three
 * update outcomes.
 */
package com.velrilix.lasexta.shared.entity

class VersionControlValues {
    companion object {
        const val VERSION_CONTROL_PHONE = "ANDROID_PHONE"
        const val VERSION_CONTROL_TABLET = "ANDROID_TABLET"
        /**
         * Each URL embeds its device constant through a string template, so renaming an identifier
         * also changes that URL's file name.
         */
        const val VERSION_CONTROL_PHONE_URL =
            "https://api.broadcaster.example/apps/json/version/$VERSION_CONTROL_PHONE.json"
        const val VERSION_CONTROL_TABLET_URL =
            "https://api.broadcaster.example/apps/json/version/$VERSION_CONTROL_TABLET.json"
    }

    enum class UpdateAd {
        SHOULD_UPDATE, MUST_UPDATE, VERSION_OK
    }
}
