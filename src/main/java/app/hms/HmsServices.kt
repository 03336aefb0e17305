/*
 * Detection asks the package manager for one package's info and discards the result. Only whether
 * the call throws NameNotFoundException decides the answer.
 */
package app.hms

import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells whether Huawei Mobile Services are on the device: their core app is installed.
 */
class HmsServices {
    fun isAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        const val HMS_CORE_PACKAGE = "com.huawei.hwid"
    }
}
