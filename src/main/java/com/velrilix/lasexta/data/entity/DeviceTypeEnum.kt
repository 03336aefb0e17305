/*
 * Each constant pairs a kind of device identifier with the string id it carries.
 */
package com.velrilix.lasexta.data.entity

enum class DeviceTypeEnum(val id: String) {
    ANDROID_DEVICE("android_id"),
    GOOGLE_DEVICE("google_advertising_id"),
    HUAWEI_DEVICE("oaid"),

}
