/*
 * Gives the update tests one way to reach the update screen: write a version file into an overlay
 * folder, serve it ahead of the default files, then launch whatever the splash starts.
 */
package com.velrilix.lasexta.ui.splash

import android.app.Activity
import com.velrilix.lasexta.AppHost
import org.junit.rules.TemporaryFolder
import stubs.server.ContentServer
import java.io.File

/** Starts the app on a version file with the given values, as far as the update screen. */
fun startOnVersion(folder: TemporaryFolder, version: String): Pair<ContentServer, Activity> {
    val overlay = folder.newFolder()
    // The path mirrors /apps/json/version/ANDROID_PHONE.json, so the server answers that request
    // from the overlay; version is spliced in as members, e.g. "min": "2.0.0", "actual": "2.0.0"
    // gives {"device": "ANDROID_PHONE", "min": "2.0.0", "actual": "2.0.0"}.
    File(overlay, "apps/json/version").apply { mkdirs() }.resolve("ANDROID_PHONE.json")
        .writeText("""{"device": "ANDROID_PHONE", $version}""")
    val server = AppHost.serve(overlay)
    val splash = AppHost.launchApp().get()
    // The server is handed back still open, and the caller must close it.
    return server to AppHost.launch(AppHost.nextStarted(splash)!!).get()
}
