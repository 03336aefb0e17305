/*
 * Joins subtitle cue texts into one newline-separated string, skipping null cues and null or blank
 * text.
 */
package com.devbrackets.android.exomedia.util

import com.google.android.exoplayer2.text.Cue

class CueParser {
    /**
     * For cue texts "Hi", null, " ", "there" this returns "Hi\nthere"; a null or empty list gives
     * an empty string.
     */
    fun joinCues(cues: List<Cue?>?): String {
        val builder = StringBuilder()

        cues?.filterNotNull()?.forEach {
            if (it.text?.trim()?.isNotBlank() == true) {
                if (builder.isNotEmpty()) {
                    builder.append("\n")
                }
                builder.append(it.text)
            }
        }

        return builder.toString()
    }
}
