/*
 * Combines the app's menu sections with its version-control settings.
 */
package com.velrilix.lasexta.usecase.entity

import com.velrilix.lasexta.shared.entity.VersionControl

data class InitialConfigBO(
    val menuList: MenuListBO,
    val versionControl: VersionControl
)
