package com.velrilix.lasexta.usecase.work

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velrilix.lasexta.MyApplication
import app.repository.AlertsSource
import javax.inject.Inject

class AlertsSendFCMWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    @Inject
    lateinit var alertsRepository: AlertsSource

    init {
        // Set in the constructor, so alertsRepository is there before WorkManager calls doWork. It
        // comes from the app's own graph.
        alertsRepository = (context.applicationContext as MyApplication).alertsSource
    }

    /**
     * The token reaches Firebase with the alert topics of the stored choice, which are set again
     * for it. With no token there is nothing to send, and with no choice stored there are no
     * topics yet.
     */
    override fun doWork(): Result {
        inputData.getString(TOKEN_KEY) ?: return Result.failure()
        val alertsType = try {
            alertsRepository.getLocalAlertsConfig().blockingGet().alertsType
        } catch (e: Exception) {
            return Result.success()
        }
        WorkManager.getInstance(applicationContext).enqueue(
            OneTimeWorkRequest.Builder(SaveAlertsConfigWork::class.java)
                .setInputData(Data.Builder().putString(SaveAlertsConfigWork.ALERT_TYPE_KEY, alertsType).build())
                .build()
        )
        return Result.success()
    }

    companion object {
        const val TOKEN_KEY = "tokenkey"
    }
}
