/*
 * Checks that MainActivity, launched directly while the content server property points at a server
 * that is already closed, starts ErrorActivity because its menu cannot be fetched.
 */
package com.velrilix.lasexta.ui.main

import android.content.Intent
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.ui.error.ErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.ContentServer

@RunWith(AppTestRunner::class)
class MainErrorTest {
    @Test
    fun aMenuThatCannotBeLoadedOpensTheErrorScreen() {
        // A server started and closed at once gives a base URL with nothing listening on it, so
        // every request the app sends there fails.
        System.setProperty(ContentServer.SERVER_PROPERTY, ContentServer.start().apply { close() }.baseUrl)
        val main = AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()

        assertEquals(ErrorActivity::class.java.name, AppHost.nextStarted(main)?.component?.className)
    }
}
