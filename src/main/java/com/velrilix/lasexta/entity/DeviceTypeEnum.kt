/*
 * Enum of device kinds, each constant carrying a fixed string id.
 */
package com.velrilix.lasexta.entity

enum class DeviceTypeEnum(val id: String) {

    ANDROID_DEVICE("android_id"),
    GOOGLE_DEVICE("google_advertising_id"),
    HUAWEI_DEVICE("oaid")
}
