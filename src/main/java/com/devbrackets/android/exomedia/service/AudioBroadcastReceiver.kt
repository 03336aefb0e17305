/*
 * Routes incoming broadcasts by their action string to the Context that received them. Two of the
 * recognised actions cast that Context to a listener interface and pass it the status and data
 * string extras, throwing a RuntimeException if the Context lacks the interface. The third
 * recognised action always throws.
 */
package com.devbrackets.android.exomedia.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.devbrackets.android.exomedia.data.AudioBroadcastActions

/**
 * Receives audio broadcasts and forwards their status and data to the receiving context,
 * which must implement the matching listener.
 */
class AudioBroadcastReceiver : BroadcastReceiver() {


    /**
     * A null intent, a null action or an unrecognised action returns without any effect.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        val action = intent.action ?: return
        when (action) {
            // Actions are compared by String equality in order, so if two getters returned the
            // same string only the first branch would run.
            AudioBroadcastActions.getGpiStateAction() -> dispatchPlaybackStatus(context, intent)
            AudioBroadcastActions.getPlayingStateAction() -> dispatchPlaybackEvent(context, intent)
            AudioBroadcastActions.getProgressPositionAction() -> rejectProgressPosition(context, intent)
        }
    }

    private fun dispatchPlaybackStatus( context: Context, intent: Intent) {
        if (context !is AudioStatusListener) {
            throw RuntimeException(context.javaClass.name + " must implement " + AudioStatusListener::class.java.name)
        }

        // getStringExtra returns null for a missing extra, so absent status or data reach the
        // listener as null.
        context.onAudioStatus(
            intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS"),
            intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")
        )
    }

    private fun dispatchPlaybackEvent(context: Context, intent: Intent) {
        // This checks AudioDataListener only, so a Context implementing just AudioStatusListener
        // passes the other dispatcher but fails here.
        if (context !is AudioDataListener) {
            throw RuntimeException(context.javaClass.name + " must implement " + AudioDataListener::class.java.name)
        }

        context.onAudioData(
            intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS"),
            intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")
        )
    }

    // Progress position broadcasts always fail here
    private fun rejectProgressPosition(context: Context, intent: Intent) {
        throw RuntimeException(context.javaClass.name + " must implement " + AudioStatusListener::class.java.name)
    }

    /**
     * Both parameters are nullable because the extras feeding them may be absent.
     */
    interface AudioStatusListener {
        fun onAudioStatus(status: String?, data: String?)
    }

    interface AudioDataListener {
        fun onAudioData(status: String?, data: String?)
    }
}
