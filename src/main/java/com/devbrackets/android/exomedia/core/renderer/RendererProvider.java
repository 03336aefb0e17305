/*
 * Creates fresh ExoPlayer renderers for one player. The constructor takes a context, a handler and
 * four listeners once. generate wires each renderer to its own listener, and all of their events
 * are posted through that single handler.
 */
package com.devbrackets.android.exomedia.core.renderer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the player's renderers in the order of ExoMedia.RendererType: audio, video, closed
 * captions, metadata.
 */
public class RendererProvider {
    /**
     * Passed to the video renderer, so that its listener's onDroppedFrames is called at least once
     * every 50 dropped frames rather than for every frame.
     */
    private static final int MAX_DROPPED_FRAMES_TO_NOTIFY = 50;
    /**
     * The longest time, in milliseconds, that the video renderer may spend trying to join playback
     * that is already running; 5000 allows five seconds.
     */
    private static final long ALLOWED_VIDEO_JOINING_TIME_MS = 5000;

    private final Context context;
    private final Handler handler;
    private final TextOutput captionListener;
    private final MetadataOutput metadataListener;
    private final AudioRendererEventListener audioRendererEventListener;
    private final VideoRendererEventListener videoRendererEventListener;

    public RendererProvider(Context context, Handler handler, TextOutput captionListener, MetadataOutput metadataListener,
                            AudioRendererEventListener audioRendererEventListener,
                            VideoRendererEventListener videoRendererEventListener) {
        this.context = context;
        this.handler = handler;
        this.captionListener = captionListener;
        this.metadataListener = metadataListener;
        this.audioRendererEventListener = audioRendererEventListener;
        this.videoRendererEventListener = videoRendererEventListener;
    }

    /**
     * Each call builds new renderer instances, so two players never share a renderer.
     */
    public List<Renderer> generate() {
        List<Renderer> renderers = new ArrayList<>();
        renderers.add(new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT, handler, audioRendererEventListener));
        renderers.add(new MediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT, ALLOWED_VIDEO_JOINING_TIME_MS,
                handler, videoRendererEventListener, MAX_DROPPED_FRAMES_TO_NOTIFY));
        // The text and metadata renderers take the handler's looper rather than the handler, and
        // call their outputs on that looper's thread.
        renderers.add(new TextRenderer(captionListener, handler.getLooper()));
        renderers.add(new MetadataRenderer(metadataListener, handler.getLooper()));
        return renderers;
    }
}
