/*
 * Subclasses implement the three callbacks. onMetadata walks every entry of a batch in order, so
 * one batch can fire several callbacks.
 */
package com.devbrackets.android.exomedia.service

import android.util.Base64
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.AdSignalData
import com.google.android.exoplayer2.AdSignalEntry
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.gson.Gson
import java.net.URLDecoder

/**
 * Reads the stream's ad signals, from its HLS playlist or its ID3 frames: text that starts with
 * the signal prefix and carries an AdSignalData as Base64 of URL-encoded JSON. Each signal becomes
 * one call: an ad break with its length, the return to live, or a change of programme.
 */
abstract class AdSignalReader : MetadataListener {

    abstract fun onAdvGpi(adTime: Double)

    abstract fun onChangeProgramGpi(data: String)

    abstract fun onLiveGpi()

    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            // Only an AdSignalEntry payload and a text frame's first value are read; any other
            // entry, and a frame with no values, gives null and is skipped.
            val text = when (val entry = metadata.get(i)) {
                is AdSignalEntry -> entry.payload
                is TextInformationFrame -> entry.values.firstOrNull()
                else -> null
            }
            if (text != null && text.startsWith(PREFIX)) {
                // substring(PREFIX.length) cuts the prefix off, so only the rest of the text goes
                // to decode.
                onSignal(decode(text.substring(PREFIX.length)))
            }
        }
    }

    private fun decode(payload: String): AdSignalData {
        // Invalid Base64, a bad % escape or malformed JSON makes this throw out of onMetadata, and
        // the later entries of that batch are not read.
        val json = URLDecoder.decode(String(Base64.decode(payload, Base64.DEFAULT), Charsets.UTF_8), "UTF-8")
        return Gson().fromJson(json, AdSignalData::class.java)
    }

    private fun onSignal(signal: AdSignalData) {
        // Any other adAction is ignored, because the when has no else branch.
        when (signal.adAction) {
            "TYPE_ADV" -> onAdvGpi(signal.adTime)
            "TYPE_LIVE" -> onLiveGpi()
            "TYPE_CHANGE_PROGRAM" -> onChangeProgramGpi(signal.adSignal)
        }
    }

    companion object {
        private const val PREFIX = "abracadabra"
    }
}
