/*
 * Moves this device between two Firebase Messaging alert topics to match the alert type passed in,
 * then stores that type through the repository. Topic changes run asynchronously: doWork returns
 * success before they finish, and a failed change is only logged by the completion listeners. The
 * stored type is what AlertsSendFCMWork later reads to send here again.
 */
package com.velrilix.lasexta.usecase.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velrilix.lasexta.MyApplication
import app.logging.Logger
import app.repository.AlertsSource
import com.velrilix.lasexta.data.entity.AlertsConfigDTO
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class SaveAlertsConfigWork(
        private val context: Context,
        workerParams: WorkerParameters) : Worker(context, workerParams) {

    @Inject
    lateinit var alertsRepository: AlertsSource

    init {
        alertsRepository = (context.applicationContext as MyApplication).alertsSource
    }

    private fun subscribe(topic: String) {
        // When initializeApp gives null, the topic is left as it was and nothing is logged.
        if (FirebaseApp.initializeApp(context) != null) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener { task: Task<Void?> -> this.onSubscribeComplete(task) }
        }
    }

    private fun onSubscribeComplete(task: Task<Void?>) {
        if (task.isSuccessful) {
            return
        }
        Logger.error("SaveAlertsConfigWork", "Error subscribeToTopic firebase messaging: ${task.exception?.message}")
    }

    private fun unsubscribe(topic: String) {
        if (FirebaseApp.initializeApp(context) != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener { task: Task<Void?> -> this.onUnsubscribeComplete(task) }
        }
    }

    private fun onUnsubscribeComplete(task: Task<Void?>) {
        if (task.isSuccessful) {
            return
        }
        Logger.error("SaveAlertsConfigWork", "Error unsubscribeFromTopic firebase messaging: ${task.exception?.message}")
    }

    override fun doWork(): Result {
        // For example, "onlyimportant-android" leaves the all topic and keeps the important one,
        // while "all-android" joins both. Any other value, or no value, changes no topic.
        when (inputData.getString(ALERT_TYPE_KEY)) {
            "none" -> {
                unsubscribe("all-android")
                unsubscribe("onlyimportant-android")
            }
            "all-android" -> {
                subscribe("all-android")
                subscribe("onlyimportant-android")
            }
            "onlyimportant-android" -> {
                unsubscribe("all-android")
                subscribe("onlyimportant-android")
            }
        }
        // Saved right away, without waiting for the topic tasks to complete.
        alertsRepository.saveAlertsConfig(AlertsConfigDTO(inputData.getString(ALERT_TYPE_KEY)!!))
        return Result.success()
    }

    companion object {
        /**
         * AlertsSendFCMWork writes its stored alert type under this key.
         */
        const val ALERT_TYPE_KEY = "alerttypekey"
    }
}
