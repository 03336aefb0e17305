/*
 * Tracks whether a start of the service is still in flight, so a stop that arrives before the
 * service reports in is held back and carried out when it calls onServiceStarted. All three
 * methods are synchronized on the launcher, so the two flags always change together.
 */
package com.devbrackets.android.exomedia.service

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts and stops a foreground service, deferring a stop that is requested while a start is still pending.
 */
class ServiceLauncher(private val serviceClass: Class<*>) {

    private var startPending = false
    private var stopRequested = false

    @Synchronized
    fun onServiceStarted(service: Service) {
        // A stop requested while the start was in flight is carried out here by the service
        // itself, once it exists.
        startPending = false
        if (stopRequested) {
            stopRequested = false
            service.stopSelf()
        }
    }

    @Synchronized
    fun startService(context: Context, block: Intent.() -> Unit) {
        startPending = true
        // A new start cancels any stop deferred from an earlier start, so a start, stop, start
        // sequence leaves the service running.
        stopRequested = false
        Intent(context, serviceClass).apply(block)
            .also { ContextCompat.startForegroundService(context, it) }
    }

    @Synchronized
    fun stopService(context: Context) {
        if (startPending) {
            stopRequested = true
        }
        else {
            context.stopService(Intent(context, serviceClass))
        }
    }
}
