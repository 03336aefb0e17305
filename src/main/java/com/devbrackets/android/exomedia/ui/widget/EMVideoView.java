/*
 * Wraps an ExoMediaPlayer and relays its events, and the calls it receives, to a list of I3Plugin
 * objects; each relay loops over a copy of the list. Content and ads share the one player: playAd
 * swaps in the ad's URI and sets isPlayingAnAd, and resumeContentAtStoredPosition swaps the
 * content back and seeks. blockPlayback lets ad handling hold back content starts. A content
 * start() is deferred until the player first reports READY after a URI is set; at that point the
 * plugins get onPrepared and the pending start runs.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.ExoPlayerListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener;
import com.devbrackets.android.exomedia.plugins.AdStatusListener;
import com.devbrackets.android.exomedia.plugins.I3Ad;
import com.devbrackets.android.exomedia.plugins.I3Plugin;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelAdListener;
import com.devbrackets.android.exomedia.util.ErrorParser;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.util.ArrayList;
import java.util.List;

import ads2.EmVideoAdListener;

/**
 * The player: it plays the current media item or an ad through its ExoMediaPlayer and tells its
 * plugins of each playback event. The audio service drives one built without a layout; one put in
 * a layout shows its video on a surface inside it, under the controls it is given.
 */
public class EMVideoView extends FrameLayout implements ExoPlayerListener {
    private final Context context;
    /**
     * Main-looper handler, used to bring network callbacks back to the main thread and handed out
     * through getHandler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoViewImpl videoViewImpl;
    /**
     * Kept in insertion order, which is the order in which plugins hear every event.
     */
    private final List<I3Plugin> pluginList = new ArrayList<>();
    private MediaItemBasic currentMediaItem;
    private PlayerNotificationManager playerNotificationManager;
    private OnPlayerStateListener onPlayerChangeListener;
    private ConnectivityManager.NetworkCallback networkCallback;
    private boolean retryConnectionWithoutAd;
    /**
     * Set only when content, not an ad, reaches its end; cleared by setVideoURI.
     */
    private boolean videoCompleted;
    /**
     * True after pause() or stopVideo(), false after a start() that passes its checks; the network
     * callback does not restart a paused player.
     */
    private boolean paused;
    /**
     * False from each setMediaUri until the player reports READY, so the first READY of each URI
     * can be told apart from later ones.
     */
    private boolean prepared;
    /**
     * Set when a content start() arrives before READY; the READY branch of onStateChanged clears
     * it and calls start() again.
     */
    private boolean startPending;
    /** The state last heard from the player: a state that stays ENDED is no new end. */
    private int lastPlaybackState = Player.STATE_IDLE;
    private AspectRatioFrameLayout aspectRatioView;
    private VideoControls videoControls;
    private EMVideoViewListener emVideoViewListener;

    public I3Ad currentAd;
    public boolean isPlayingAnAd;
    public boolean blockPlayback;
    public boolean videoplazaActive;
    /**
     * Content position in milliseconds to return to after an ad; a value of zero or less means no
     * seek is made.
     */
    public long storedContentPosition;

    public EMVideoView(Context context) {
        this(context, null);
    }

    /**
     * Listeners are attached here, so the player reports to this view from the moment it exists.
     * Buffer and format updates go straight to the plugins.
     */
    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        videoViewImpl = new VideoViewImpl(context);
        ExoMediaPlayer player = videoViewImpl.getMediaPlayer();
        player.addEventListener(this);
        player.setBufferUpdateListener(percent -> {
            for (I3Plugin plugin : plugins()) {
                plugin.onBufferProgress(this, percent);
            }
        });
        player.setBitrateListener(new BitrateListener() {
            @Override
            public void onBitrate(int bitrate, long bytes, long elapsedMs) {
            }

            @Override
            public void onFormat(Format format, boolean isAudio) {
                for (I3Plugin plugin : plugins()) {
                    plugin.onFormatChanged(EMVideoView.this, format, isAudio);
                }
            }
        });
        // Only inflation from a layout passes attrs, so only such a view gets a surface; one made
        // with the one-argument constructor plays without a picture.
        if (attrs != null) {
            addVideoSurface();
        }
    }

    private void addVideoSurface() {
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player renders only while the surface exists; it is cleared on destroy so
                // the player never draws into a released surface.
                player().setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player().clearSurface();
            }
        });
    }

    /**
     * A copy, so plugins may remove themselves while being told of an event.
     */
    private List<I3Plugin> plugins() {
        return new ArrayList<>(pluginList);
    }

    private ExoMediaPlayer player() {
        return videoViewImpl.getMediaPlayer();
    }

    private void setMediaUri(Uri uri) {
        // Every URI change, for content or an ad, goes through here, so the next READY counts as
        // the first one.
        prepared = false;
        player().setMediaUri(uri);
    }

    public void setVideoURI(Uri uri) {
        // Each plugin gets onVideoUriSet and then onMediaOpened before the next plugin hears
        // either.
        videoCompleted = false;
        setMediaUri(uri);
        for (I3Plugin plugin : plugins()) {
            plugin.onVideoUriSet(this);
            plugin.onMediaOpened(this);
        }
    }

    /**
     * Does nothing while playback is blocked for ads, unless the ad itself is being started.
     * Content waits until it is prepared, so that the plugins can block it for their ads first. A
     * stopped player is prepared again first.
     */
    public void start() {
        // A blocked content start is dropped, not deferred, because startPending is not set; the
        // content plays only if start() is called again after unblocking.
        if (blockPlayback && !isPlayingAnAd) {
            return;
        }
        // Ads skip this wait and play as soon as asked. Content, e.g. a start() right after
        // setVideoURI, only records the request and returns.
        if (!prepared && !isPlayingAnAd) {
            startPending = true;
            return;
        }
        // The player is IDLE after stop() or an error, so it is prepared again before playing.
        if (player().getPlaybackState() == Player.STATE_IDLE) {
            player().resetPreparedFlag();
            player().prepare();
        }
        player().setPlayWhenReady(true);
        paused = false;
        // onVideoViewStarted fires only for content starts.
        if (!isPlayingAnAd) {
            for (I3Plugin plugin : plugins()) {
                plugin.onVideoViewStarted(this);
            }
        }
    }

    public void pause() {
        player().setPlayWhenReady(false);
        paused = true;
        for (I3Plugin plugin : plugins()) {
            plugin.onVideoViewPaused(this);
        }
    }

    public void stopVideo() {
        // stop() leaves the player IDLE, which a later start() detects and prepares again.
        player().stop();
        paused = true;
        for (I3Plugin plugin : plugins()) {
            plugin.onVideoViewStopped(this);
        }
    }

    public void release() {
        // The order matters. The network callback goes first so it cannot restart the player.
        // Plugins are told and destroyed while the player still exists. The list is emptied so
        // later events reach no plugin. The notification drops the player before the player is
        // released.
        unlistenNetworkChanges();
        for (I3Plugin plugin : plugins()) {
            plugin.onVideoViewReleased(this);
            plugin.onDestroy();
        }
        pluginList.clear();
        if (playerNotificationManager != null) {
            playerNotificationManager.setPlayer(null);
        }
        player().release();
    }

    /**
     * notifyPlugins tells the plugins that a seek starts.
     */
    public void seekTo(long milliseconds, boolean notifyPlugins) {
        // Internal seeks, for the audio delay and the return from an ad, pass false, so plugins
        // hear no seek start for them.
        if (notifyPlugins) {
            for (I3Plugin plugin : plugins()) {
                plugin.onSeekStarted(this, milliseconds);
            }
        }
        player().seekTo(milliseconds);
    }

    /**
     * Moves playback back by the delay, so the audio is heard that much later.
     */
    public void addDelayAudio(long delayMs) {
        // E.g. at 10000 ms with a 3000 ms delay it seeks to 7000, and at 2000 ms it stops at 0. A
        // zero or negative delay does nothing, and plugins are never told of this seek.
        if (delayMs > 0) {
            seekTo(Math.max(0, getCurrentPosition() - delayMs), false);
        }
    }

    public void setPlaybackSpeed(float speed) {
        player().setPlaybackSpeed(speed);
    }

    /**
     * Only informs the plugins; the player's playWhenReady is not changed here.
     */
    public void onPluginsPlayPauseClicked(boolean play) {
        for (I3Plugin plugin : plugins()) {
            plugin.onPlayWhenReadyChanged(this, play);
        }
    }

    /**
     * Lets the plugins read the ad flags again once an ad plugin has changed them.
     */
    public void onPluginPrepared() {
        // Unlike the READY path in onStateChanged, this reaches the plugins even while an ad
        // plays.
        for (I3Plugin plugin : plugins()) {
            plugin.onPrepared(this);
        }
    }

    /**
     * Turns the ad events that the ad listener names into plugin callbacks.
     */
    public void onPluginAdEvent(String event, PTAdEvent adEvent) {
        for (I3Plugin plugin : plugins()) {
            // Event names not listed below are ignored; each plugin gets the event before the next
            // plugin does.
            switch (event) {
                case "ad_loaded":
                    plugin.onAdLoaded(adEvent);
                    break;
                case "ad_init_block":
                    plugin.onAdBreakStarted(adEvent);
                    break;
                case "ad_started":
                    plugin.onAdStarted(adEvent);
                    break;
                case "ad_init_impression":
                    plugin.onAdImpression(true, adEvent);
                    break;
                case "ad_pasue":
                    plugin.onAdPaused();
                    break;
                case "ad_resume":
                    plugin.onAdResumed("audio");
                    break;
                case "ad_end_impression":
                    plugin.onAdImpressionEnded();
                    break;
                case "ad_end_block":
                    plugin.onAdBlockEnded();
                    break;
                case "ad_error":
                    plugin.onAdFailed(adEvent);
                    break;
            }
        }
    }

    /**
     * Plays the ad's media in place of the content; the ad is told to start once it is set.
     */
    public void playAd(I3Ad ad) {
        // currentAd and isPlayingAnAd are set before the URI, so the READY and ENDED states the ad
        // produces count as the ad's: READY gives no onPrepared, and ENDED calls onAdCompleted.
        currentAd = ad;
        isPlayingAnAd = true;
        setMediaUri(ad.getAdUri());
        ad.onAdStart(this);
    }

    public void resumeContentAtStoredPosition() {
        // Cleared first so that this start() and the coming READY count as content.
        // currentMediaItem must be set, and blockPlayback must be off, or start() returns at once.
        isPlayingAnAd = false;
        setMediaUri(Uri.parse(currentMediaItem.getContentUrl()));
        // Live items are never seeked; on-demand ones seek only to a stored position above zero,
        // e.g. 45000 ms.
        if (!currentMediaItem.isLive() && storedContentPosition > 0) {
            seekTo(storedContentPosition, false);
        }
        // The new URI is not prepared yet, so this normally only sets startPending, and playback
        // begins at READY.
        start();
    }

    /**
     * False hands pause and resume back to the content, which may then start again.
     */
    public void handlesOnPauseResumeVideo(boolean handles) {
        // While true, content start() calls return at once.
        blockPlayback = handles;
    }

    public void onAudioFocusGained() {
        for (I3Plugin plugin : plugins()) {
            plugin.onAudioFocusGained();
        }
    }

    /**
     * A live item that loses its connection is prepared again when a network comes back.
     */
    public void listenNetworkChangesIfNecessary() {
        // At most one callback is registered, and only for live items; a call made while a
        // callback is in place does nothing, even if the item has changed since.
        if (networkCallback != null || currentMediaItem == null || !currentMediaItem.isLive()) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Network callbacks arrive off the main thread, so the check and start() are
                // posted to the main looper.
                handler.post(() -> {
                    // A pause is respected. Only an idle player, e.g. one stopped by a network
                    // error, is restarted, and start() prepares it again.
                    if (!paused && player().getPlaybackState() == Player.STATE_IDLE) {
                        start();
                    }
                });
            }
        };
        connectivityManager().registerDefaultNetworkCallback(networkCallback);
    }

    public void unlistenNetworkChanges() {
        if (networkCallback != null) {
            connectivityManager().unregisterNetworkCallback(networkCallback);
            // Reset so that a later listen call can register again.
            networkCallback = null;
        }
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onError(ExoMediaPlayer player, Exception e) {
        // Plugins get the parsed text, not the exception itself.
        String message = new ErrorParser().getExceptionInfo(e);
        for (I3Plugin plugin : plugins()) {
            plugin.onErrorOccurred(this, message);
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // The controls are refreshed on every state change, before the plugins hear of it.
        if (videoControls != null) {
            videoControls.update();
        }
        // Read before the update. E.g. READY followed by ENDED fires completion, but a second
        // ENDED right after it does not.
        boolean newEnd = lastPlaybackState != Player.STATE_ENDED;
        lastPlaybackState = playbackState;
        if (playbackState == Player.STATE_BUFFERING) {
            for (I3Plugin plugin : plugins()) {
                plugin.onBufferingChanged(this, true);
            }
        } else if (playbackState == Player.STATE_READY) {
            // True only for the first READY after a URI change; later READY states, after
            // buffering or a seek, skip onPrepared.
            boolean firstReady = !prepared;
            prepared = true;
            for (I3Plugin plugin : plugins()) {
                // An ad's READY never triggers onPrepared here.
                if (firstReady && !isPlayingAnAd) {
                    plugin.onPrepared(this);
                }
                plugin.onBufferingChanged(this, false);
            }
            // Runs after the plugins' onPrepared. The flag is cleared first, so if the start is
            // blocked it is dropped rather than retried.
            if (startPending) {
                startPending = false;
                start();
            }
        } else if (playbackState == Player.STATE_ENDED && newEnd) {
            // An ad's end goes to the ad only; plugins hear onCompletion for content only.
            if (isPlayingAnAd && currentAd != null) {
                currentAd.onAdCompleted(this);
            } else {
                videoCompleted = true;
                for (I3Plugin plugin : plugins()) {
                    plugin.onCompletion(this);
                }
            }
        }
    }

    @Override
    public void onSeekComplete() {
        for (I3Plugin plugin : plugins()) {
            plugin.onSeekComplete(this);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        if (onPlayerChangeListener != null) {
            onPlayerChangeListener.onPlayingStateChanged(playing);
        }
    }

    @Override
    public void onAudioFocusLost() {
        for (I3Plugin plugin : plugins()) {
            plugin.onAudioFocusLost();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // E.g. 1440x1080 with a pixel ratio of 4/3 gives 1920/1080, about 1.78. A zero height is
        // skipped so no infinite ratio is set.
        if (aspectRatioView != null && height > 0) {
            aspectRatioView.setAspectRatio(width * pixelWidthHeightRatio / height);
        }
    }

    public void setId3MetadataListener(MetadataListener listener) {
        player().setMetadataListener(listener);
    }

    public void setOnPlayerChangeListener(OnPlayerStateListener listener) {
        onPlayerChangeListener = listener;
    }

    public void setPlayerNotificationManager(PlayerNotificationManager manager) {
        playerNotificationManager = manager;
        // The manager must be non-null. It is bound to the underlying ExoPlayer, and release()
        // unbinds it.
        manager.setPlayer(videoViewImpl.getExoPlayer());
    }

    public PlayerNotificationManager getPlayerNotificationManager() {
        return playerNotificationManager;
    }

    public MediaItemBasic getCurrentMediaItem() {
        return currentMediaItem;
    }

    /**
     * A live item's HLS playlist is read for the stream's ad signals.
     */
    public void setCurrentMediaItem(MediaItemBasic item) {
        currentMediaItem = item;
        // A null item turns the mode off.
        player().setFastChannelMode(item != null && item.isLive());
    }

    public VideoViewImpl getVideoViewImpl() {
        return videoViewImpl;
    }

    public List<I3Plugin> getPluginList() {
        // Returns the live list, not a copy; a change made during a relay does not affect that
        // relay, which loops over a copy.
        return pluginList;
    }

    public boolean getRetryConnectionWithoutAd() {
        return retryConnectionWithoutAd;
    }

    public void setRetryConnectionWithoutAd(boolean retry) {
        retryConnectionWithoutAd = retry;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    public long getCurrentPosition() {
        return player().getCachedPosition();
    }

    public long getDuration() {
        return player().getDuration();
    }

    public void addPlugin(I3Plugin plugin) {
        // Duplicates are kept, so a plugin added twice hears each event twice.
        pluginList.add(plugin);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        player().setAudioAttributes(audioAttributes, handleAudioFocus);
    }

    /**
     * The frame that keeps the video's shape: it gets the video's aspect ratio once known.
     */
    public void setAspectRatioView(AspectRatioFrameLayout view) {
        aspectRatioView = view;
    }

    /**
     * Gives the frame a 16:9 shape until the video's own is known.
     */
    public void forceSetAspectRatio() {
        if (aspectRatioView != null) {
            aspectRatioView.setAspectRatio(16f / 9f);
        }
    }

    /**
     * Lays the controls of the layout over the video, in place of any earlier ones.
     */
    public void setCustomControls(int layoutRes, int flags) {
        if (videoControls != null) {
            removeView(videoControls.getRoot());
        }
        // Inflated against this view to get its layout params but not attached, then added by
        // hand, so the controls sit above the surface added in the constructor.
        videoControls = new VideoControls(this, LayoutInflater.from(context).inflate(layoutRes, this, false));
        addView(videoControls.getRoot());
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }

    public void setEmVideoViewListener(EMVideoViewListener listener) {
        emVideoViewListener = listener;
    }

    /**
     * The screen is gone: the player is released with its plugins.
     */
    public void onPluginStopFromActivity() {
        release();
    }

    public void onPluginPauseFromActivity() {
        for (I3Plugin plugin : plugins()) {
            // Plugins are detached and attached again with the screen; playback itself is not
            // paused or resumed here.
            plugin.onVideoViewDetached(this);
        }
    }

    public void onPluginResumeFromActivity() {
        for (I3Plugin plugin : plugins()) {
            plugin.onVideoViewAttached(this);
        }
    }

    /**
     * An ad that the screen's pause stopped goes on before the content does.
     */
    public void onPluginResumePrerollBeforeContent() {
        if (isPlayingAnAd && currentAd != null) {
            // Only playWhenReady is set: paused keeps its value and plugins are not told. Content
            // is never resumed here.
            player().setPlayWhenReady(true);
        }
    }

    /**
     * The ads' events, as the screen's listener and the plugins take them; the plugins get them
     * through the same relay as the IMA ads' events.
     */
    public FreeWheelAdListener getFreeWheelAdListener() {
        // Each call builds a new relay and a new listener, so events reach the plugins through the
        // relay held by that particular listener.
        AdStatusListener adEvents = new EmVideoAdListener(this);
        return new FreeWheelAdListener() {
            @Override
            public void onFreewheelInit(boolean isSucessInit, boolean isAuidenceEnable, boolean isPreRollEnable) {
            }

            @Override
            public void onPlayMainVideo() {
                // Only the flag is cleared; the content itself starts through
                // onEventRequestContentVideoResume.
                isPlayingAnAd = false;
            }

            @Override
            public void onEventAdClick(PTAdEvent event) {
                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdClick(event);
                }
            }

            @Override
            public void onEventAdImpression(PTAdEvent event) {
                // The relay hears the impression before the screen's listener does.
                adEvents.onEventAdImpression(event);
                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdImpression(event);
                }
            }

            @Override
            public void onEventAdImpressionEnd(PTAdEvent event) {
                adEvents.onEventAdImpressionEnd(event);
            }

            @Override
            public void onEventAdPause(PTAdEvent event) {
                adEvents.onEventAdPause(event);
            }

            @Override
            public void onEventAdResume(PTAdEvent event) {
                adEvents.onEventAdResume(event);
            }

            @Override
            public void onEventSlotEnded(PTAdEvent event) {
                adEvents.onEventSlotEnded(event);
                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdSlotEnded(event);
                }
            }

            @Override
            public void onEventSlotStarted(PTAdEvent event) {
                adEvents.onEventSlotStarted(event);
                if (emVideoViewListener != null) {
                    emVideoViewListener.onEventAdSlotStarted(event);
                }
            }

            @Override
            public void onEventRequestContentVideoPause(PTAdEvent event) {
                // Goes through pause(), so paused is set and the plugins are told.
                pause();
            }

            @Override
            public void onEventRequestContentVideoResume(PTAdEvent event) {
                // Subject to the same checks as any start(): blocked or unprepared content does
                // not play at once.
                start();
            }
        };
    }
}
