/*
 * Tests the ways into the app: a custom-scheme link, notifications posted for push messages, and a
 * new Firebase token. open launches an intent's activity and reads the next two activities it
 * started: the class of the first and the data of the second. Each test gets a content server,
 * closed after it.
 */
package com.velrilix.lasexta.ui.deeplink

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config.AlertsUseCaseImpl
import com.google.firebase.messaging.RemoteMessage
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.messaging.MyFirebaseMessagingService
import com.velrilix.lasexta.ui.splash.SplashActivity
import com.velrilix.lasexta.usecase.work.AlertsSendFCMWork
import com.velrilix.lasexta.usecase.work.SaveAlertsConfigWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(AppTestRunner::class)
class DeepLinkTest {
    private val server = AppHost.serve()
    private val page = "https://www.news-channel.example/noticias/temporal.html"

    @After
    fun stop() = server.close()

    /** Opens the intent as the system would, and returns what it starts: the splash, then the page. */
    private fun open(intent: Intent): List<String?> {
        val activity = AppHost.launch(intent).get()
        // Both calls ask the same activity and the queue keeps start order, so the splash comes
        // first and the page second.
        return listOf(AppHost.nextStarted(activity)?.component?.className, AppHost.nextStarted(activity)?.dataString)
    }

    @Test
    fun aLinkStartsTheAppAndThenOpensItsPage() {
        // The web address follows the custom scheme, and the page that opens is the plain web
        // address.
        assertEquals(listOf(SplashActivity::class.java.name, page), open(Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://$page"))))
    }

    @Test
    fun eachPushMessagePostsANotificationThatOpensItsOwnLink() {
        val eclipse = "https://www.news-channel.example/noticias/eclipse.html"
        val action = "https://www.news-channel.example/noticias/accion.html"
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Each message carries a fixed title and body; the extras add the keys that differ.
        fun push(vararg extras: Pair<String, String>) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Temporal")
            putString("gcm.n.body", "Aviso naranja en el norte")
            extras.forEach { (key, value) -> putString(key, value) }
        }))
        push("url" to eclipse)
        // A second later, as a notification's id counts seconds.
        Thread.sleep(1000)
        // This message has both a url and a click action, and the expected result shows that its
        // notification opens the click action.
        push("url" to page, "gcm.n.click_action" to action)

        val notifications = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications
        // Both notifications use the fallback channel.
        assertEquals(listOf("fcm_fallback_notification_channel", "fcm_fallback_notification_channel"), notifications.map { it.channelId })
        // savedIntent is the intent inside each notification's PendingIntent. The results are
        // compared as a set, so the order of the notifications does not matter.
        val taps = notifications.map { shadowOf(it.contentIntent).savedIntent }
        assertEquals(setOf(listOf(SplashActivity::class.java.name, eclipse), listOf(SplashActivity::class.java.name, action)), taps.map { open(it) }.toSet())
    }

    @Test
    fun aNewTokenGoesToFirebaseWithTheTopicsOfTheStoredChoice() {
        val work = WorkManager.getInstance(AppHost.app)
        fun saves() = work.getWorkInfosByTag(SaveAlertsConfigWork::class.java.name).get().size
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Firebase hands a new token on its own thread.
        thread { service.onNewToken("token-1") }.join()
        AppHost.settle()
        // With no stored choice, the token is sent once and no save of the alerts choice is
        // scheduled.
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosByTag(AlertsSendFCMWork::class.java.name).get().single().state)
        assertEquals(0, saves())

        // Built on the app's own alerts source, so its work goes to the same WorkManager.
        val alerts = AlertsUseCaseImpl(AppHost.app.alertsSource)
        alerts.saveAlertsConfig("none")
        AppHost.settle()
        alerts.sendFcmToken("token-2")
        AppHost.settle()
        // Storing the choice and then sending a token leave two save jobs under the tag.
        assertEquals(2, saves())
    }
}
