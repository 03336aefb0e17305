/*
 * Walks the app screen by screen for a person to look at, controlled by system properties. Each
 * turn launches the current intent, prints and saves the screen, applies taps while the next tap
 * text is found, then moves to the next activity the app started. An intent that resolves outside
 * the app is only printed, and the walk goes on with whatever the last screen started. The walk
 * ends when nothing more is started or when MAX_SCREENS pictures have been taken.
 */
package com.velrilix.lasexta

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ContentServer
import java.io.File

/**
 * The app's start command (see README): starts the content stand-in unless content.server names a
 * server, launches SplashActivity as the launcher would (or opens the link in -Dlink as the system
 * hands a deep link), then follows each activity that is started, printing its name and texts and
 * saving a picture of each screen under target/screens; what opens outside the app (a browser tab,
 * the store) is printed. -Dcontent names a folder whose files the
 * stand-in serves before its own. -Dtaps lists, comma-separated, the texts to tap in turn on the
 * screens as they come; "launch" there starts the app again from the launcher.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppRunner {
    @Test
    fun run() {
        // A server is started only when none is named, and only a server started here is closed at
        // the end.
        val server = if (System.getProperty(ContentServer.SERVER_PROPERTY) == null) {
            AppHost.serve(System.getProperty("content")?.let(::File))
        } else {
            null
        }
        val link = System.getProperty("link")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppHost.app.packageName)
        var intent: Intent? = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else launcher
        // Blank entries, such as those from stray commas, are dropped.
        val taps = ArrayDeque(System.getProperty("taps")?.split(",")?.filter { it.isNotBlank() } ?: emptyList())
        // Removes the previous run's pictures, so the folder holds only this run's.
        File("target/screens").deleteRecursively()
        var step = 0
        var activity: Activity? = null
        // step counts pictures, including those taken after taps, so the cap is on pictures, not
        // on activities.
        while (intent != null && step < MAX_SCREENS) {
            // An intent that no activity handles also counts as outside.
            if (AppHost.app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName != AppHost.app.packageName) {
                println("-> outside the app: $intent ${intent.dataString ?: ""}")
                // With no screen yet, as when the link itself opens outside, the intent becomes
                // null and the walk ends.
                intent = activity?.let { AppHost.nextStarted(it) }
                continue
            }
            activity = AppHost.launch(intent).get()
            show(activity, step++)
            // A tap whose text is not found stops the tapping and stays queued for a later screen.
            while (taps.firstOrNull()?.let { AppHost.tap(activity, it) } == true) {
                println("-> ${taps.removeFirst()}")
                show(activity, step++)
            }
            // When nothing was started and the next tap is "launch", the walk restarts from the
            // launcher intent.
            intent = AppHost.nextStarted(activity)
                ?: if (taps.firstOrNull() == "launch") launcher.also { println("-> ${taps.removeFirst()}") } else null
        }
        server?.close()
    }

    private fun show(activity: Activity, step: Int) {
        val name = activity.javaClass.simpleName
        println("== $name")
        AppHost.texts(activity).forEach { println("   $it") }
        // Step 3 on MainActivity gives 03-MainActivity.png, so the files sort in the order they
        // were taken.
        AppHost.screenshot(activity, File("target/screens/%02d-%s.png".format(step, name)))
    }

    private companion object {
        const val MAX_SCREENS = 8
    }
}
