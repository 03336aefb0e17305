/*
 * Receives bandwidth samples and each newly chosen audio or video format.
 */
package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.Format;

public interface BitrateListener {
    void onBitrate(int bitrate, long bytes, long elapsedMs);

    void onFormat(Format format, boolean isAudio);
}
