package com.velrilix.lasexta.usecase.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import di.AppComponent
import app.di3.AppModule
import app.repository.AlertsSource
import javax.inject.Inject

class AlertsSendFCMWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    @Inject
    lateinit var alertsRepository: AlertsSource

    init {
        // Injection runs in the constructor, so alertsRepository is set before WorkManager calls
        // doWork. Each worker builds its own component.
        AppComponent.builder().appModule(AppModule(context)).build().inject(this)
    }

    override fun doWork(): Result {
        return Result.success()
    }

    companion object
}
