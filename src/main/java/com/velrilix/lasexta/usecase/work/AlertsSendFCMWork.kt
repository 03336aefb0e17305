package com.velrilix.lasexta.usecase.work

import android.content.Context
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

    override fun doWork(): Result {
        return Result.success()
    }

    companion object
}
