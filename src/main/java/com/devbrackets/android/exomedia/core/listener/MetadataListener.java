/*
 * Receives each Metadata batch; AdSignalReader implements it to find ad signals.
 */
package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
