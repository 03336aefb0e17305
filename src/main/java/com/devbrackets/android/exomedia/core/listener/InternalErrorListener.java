/*
 * Receives low-level faults: audio track underruns with buffer timings, and DRM session errors.
 */
package com.devbrackets.android.exomedia.core.listener;

public interface InternalErrorListener {
    void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onDrmSessionManagerError(Exception e);
}
