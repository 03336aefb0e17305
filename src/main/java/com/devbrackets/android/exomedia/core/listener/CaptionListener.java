/*
 * Receives each new list of caption cues from the player.
 */
package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface CaptionListener {
    void onCues(List<Cue> cues);
}
