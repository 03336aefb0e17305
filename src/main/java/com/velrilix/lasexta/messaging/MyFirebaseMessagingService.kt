/*
 * Receives Firebase Cloud Messaging pushes and turns each one that has a notification body into a
 * system notification that opens DeepLinkActivity, passing an optional "url" extra. onCreate must
 * inject dependencies before any callback runs, and on Android O and later it registers the
 * fallback channel that showNotification posts to. The deep link comes from the data payload's
 * "url" value, and a notification click action replaces it when present. When the token is
 * refreshed, the new token is sent through alertsUseCase, and the alert configuration is then
 * fetched and saved.
 */
package com.velrilix.lasexta.messaging

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.deeplink.DeepLinkActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import app.config.AlertsUseCase

class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var alertsUseCase: AlertsUseCase

    /**
     * Formats the current time as day, hour, minute and second, so 31 at 23:59:59 gives 31235959,
     * which fits in an Int. A leading zero is dropped, so "05093015" gives 5093015. Two
     * notifications in the same second get the same id, and the later one replaces the earlier.
     */
    private fun createNotificationId(): Int {
        val sdf = SimpleDateFormat("ddHHmmss", Locale.US)
        val curDate = Date()
        return Integer.parseInt(sdf.format(curDate))
    }

    override fun onCreate() {
        super.onCreate()
        // Injection fills alertsUseCase, and onNewToken needs it; reading the lateinit field
        // before this would throw.
        AndroidInjection.inject(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createFallbackNotificationChannel()
        }
    }

    /**
     * Called only from onCreate, behind the SDK check, because NotificationChannel needs API 26.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createFallbackNotificationChannel() {
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reuse the existing channel if present, otherwise build a new one; it is (re)registered either way
        val channel = notificationManager.getNotificationChannel(CHANNEL_FALLBACK_ID)
                ?: NotificationChannel(
                        CHANNEL_FALLBACK_ID,
                        getString(R.string.notifications_notification_channel_fallback_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a notification payload.
        // Si está en custom:
        // - remoteMessage.data.get(KEY_CLICK_ACTION)
        // Si está en notification:
        // - remoteMessage.getNotification().getClickAction()
        var deepLink: Uri? = try {
            // A missing key makes the cast of null to String throw; the catch then leaves deepLink
            // null.
            Uri.parse(remoteMessage.data[KEY_CLICK_ACTION] as String)
        } catch (e: Exception) {
            null
        }
        remoteMessage.notification?.apply {
            try {
                // When a notification payload has a click action, it replaces the data value.
                deepLink = clickAction?.let { Uri.parse(it) } ?: deepLink
            } catch (e: Exception) {
            }
            // Data-only messages, and notifications without a body, show nothing.
            body?.let {
                showNotification(title, it, deepLink)
            }
        }
    }

    private fun showNotification(title: String?, body: String?, deepLink: Uri?) {
        val notificationId = createNotificationId()
        val intent = Intent(this, DeepLinkActivity::class.java)
        deepLink?.apply {
            // The extra name is the same string as KEY_CLICK_ACTION, written here as a literal.
            intent.putExtra("url", deepLink.toString())
        }
        // If DeepLinkActivity is already in the task, the activities above it are finished and the
        // intent is delivered to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the intent fire once; a mutability flag is required on Android 12 and
        // later. The notification's id as request code keeps each notification's intent its own.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_FALLBACK_ID)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setColor(ContextCompat.getColor(applicationContext, R.color.lasextaBrandPrimaryColor))
                .setContentTitle(title ?: "")
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        // The config fetch runs on the io scheduler and is saved on the main thread. Errors are
        // only printed, and the subscription is not kept.
        alertsUseCase.sendFcmToken(token)
        alertsUseCase
                .getAlertsConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    alertsUseCase.saveAlertsConfig(it.alertsType)
                }, {
                    it.printStackTrace()
                })
    }

    companion object {
        /**
         * This is the data-payload key read for the deep link.
         */
        private const val KEY_CLICK_ACTION = "url"
        private const val CHANNEL_FALLBACK_ID = "fcm_fallback_notification_channel"
    }
}
