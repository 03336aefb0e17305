/*
 * Static wrappers over the app's activity extensions, callable from Java; they differ in who
 * handles a link that no app can open.
 */
package com.velrilix.lasexta.util

import android.app.Activity
import android.content.ActivityNotFoundException
import app.util.isMainActivityInStack
import app.util.openUrlInBrowser
import app.util.shareText

/** Sharing and opening links from the news screens. */
object IntentUtils {
    /** Offers the text to the apps that share it. */
    @JvmStatic
    fun share(activity: Activity, title: String, link: String) = activity.shareText(title, link)

    /** Opens a network's share link (its app, or its page). */
    @JvmStatic
    fun shareLink(activity: Activity, link: String) = try {
        // When no app can open the link, the exception is printed and the tap has no other effect.
        activity.openUrlInBrowser(link)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }

    @JvmStatic
    fun isMainActivityRunning(activity: Activity) = activity.isMainActivityInStack()

    /** Failing to open it is left to the caller. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String) = activity.openUrlInBrowser(url)
}
