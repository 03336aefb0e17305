/*
 * Activity extension helpers for opening URLs, sharing text and showing toasts. openUrlInCustomTab
 * and openUrlWithFallback both go through openCustomTab, which builds a Custom Tab tinted with
 * colorPrimary and tied to the Chrome package. openUrlInCustomTab only logs failures, while
 * openUrlWithFallback also shows an error toast, including when the URL is null.
 * isMainActivityInStack scans the base activities of the running tasks for MainActivity.
 */
package app.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.main.MainActivity

private fun isMainActivityRunning(manager: ActivityManager): Boolean {
    for (task in manager.getRunningTasks(Int.MAX_VALUE)) {
        if (MainActivity::class.java.name.contains(task.baseActivity!!.className)) {
            return true
        }
    }
    return false
}

fun Activity.isMainActivityInStack(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return isMainActivityRunning(manager) || isMainActivityRunning(manager)
}

fun Activity.openCustomTab(uri: Uri) {
    val builder = CustomTabsIntent.Builder()
    builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    val customTabsIntent = builder.build()
    // Setting the package restricts the intent to Chrome.
    customTabsIntent.intent.setPackage("com.android.chrome")
    customTabsIntent.launchUrl(this, uri)
}

fun Activity.openUrlInCustomTab(url: String) {
    try {
        openCustomTab(Uri.parse(url))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.openUrlWithFallback(url: String?) {
    try {
        // A null url shows the error toast and returns before any tab is built; parse or launch
        // exceptions reach the catch and show the same toast.
        val uri = url?.let(Uri::parse) ?: run {
            showToast(getString(R.string.error_load_article_detail_message))
            return
        }
        openCustomTab(uri)
    } catch (e: Exception) {
        e.printStackTrace()
        showToast(getString(R.string.error_load_article_detail_message))
    }
}

fun Activity.openUrlInBrowser(url: String) {
    val uri = Uri.parse(url)
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * The subject extra is added only when subject is non-null; the text is always sent as text/plain
 * through a chooser.
 */
fun Activity.shareText(subject: String?, text: String) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        if (subject != null) {
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    startActivity(Intent.createChooser(intent, getString(R.string.share_using)))
}

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
