/*
 * Wraps one ExoPlayer with Widevine DRM, track-selection limits and listener fan-out. The first
 * setDataSource call builds everything through initializePlayers. Later calls rebuild the DRM
 * session manager and reprepare. setMediaUri and setMediaSource then hand a MediaSource to
 * prepare, which does nothing until both a player and a source exist. Player callbacks pass
 * through updatePlaybackState and a four-entry PlaybackStateHistory to derive seek-complete and
 * playing events for each ExoPlayerListener. Renderer, caption, metadata and audio focus events
 * pass through MediaEventListener, and DRM errors through DrmEventListener, which may persist a
 * flag that forces L3 on later MediaDrm instances; the license URL and key set id are static, so
 * all instances share them.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.collection.ArrayMap;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.core.listener.CaptionListener;
import com.devbrackets.android.exomedia.core.listener.ExoPlayerListener;
import com.devbrackets.android.exomedia.core.renderer.RendererProvider;
import com.devbrackets.android.exomedia.core.source.MediaSourceProvider;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.devbrackets.android.exomedia.core.listener.BitrateListener;
import com.devbrackets.android.exomedia.core.listener.InternalErrorListener;
import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.util.Repeater;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A media player that utilizes the google ExoPlayer to play the media.
 */
public class ExoMediaPlayer implements Player.Listener {
  private static final String TAG = "ExoMediaPlayer";
  /**
   * A copy-on-write list lets listeners be added or removed while a dispatch loop is iterating
   * over it.
   */
  protected final CopyOnWriteArrayList<ExoPlayerListener> eventListeners = new CopyOnWriteArrayList<>();
  private final Context context;
  /**
   * Built once per instance; its samples reach dispatchBitrate, and setMediaUri passes it to
   * mediaSourceProvider.
   */
  private final DefaultBandwidthMeter bandwidthMeter;
  protected CaptionListener cueListener;
  protected MetadataListener metadataListener;
  protected BitrateListener bitrateListener;
  protected InternalErrorListener internalErrorListener;
  protected OnBufferUpdateListener bufferUpdateListener;
  /**
   * While false, onCues hands the caption listener an empty list instead of the decoded cues;
   * selectLanguage sets it.
   */
  protected boolean closedCaptionEnabled;
  private static final Map<String, String> LICENSE_REQUEST_HEADERS;
  static {
    Map<String, String> requestHeaders = new HashMap<>();
    requestHeaders.put("Content-Type", "text/xml");
    requestHeaders.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
    LICENSE_REQUEST_HEADERS = requestHeaders;
  }

  /**
   * stop sets it on its first call and prepare clears it, so stop's teardown runs at most once per
   * prepare.
   */
  private final AtomicBoolean released;
  private DrmSessionManager drmSessionManager;
  private DataSource.Factory dataSourceFactory;
  private DefaultTrackSelector trackSelector;

  /* ExoMedia player item */
  private ExoPlayer player = null;
  private AudioAttributes audioAttributes;
  private AudioFocusManager audioFocusManager;
  private float volume;

  private boolean prepared = false;
  private Surface surface;
  private MediaSource mediaSource;
  /**
   * Filled by createPlayerListener and handed to ExoPlayer through createRenderers. prepare stops
   * the player first when the list is non-empty.
   */
  private List<Renderer> renderers = new LinkedList<>();
  private AdaptiveTrackSelection.Factory trackSelectionFactory;
  /**
   * Holds the last four combined state values; updatePlaybackState and seekTo write to it.
   */
  private PlaybackStateHistory playbackStateHistory = new PlaybackStateHistory();
  /**
   * initializePlayers sets its interval to 1000 ms. It only runs while the state is READY and a
   * buffer listener is set.
   */
  private Repeater bufferRepeater = new Repeater();
  private MediaSourceProvider mediaSourceProvider = new MediaSourceProvider();

  /**
   * Used only inside initSecurityLevel to read the security level, and released straight after.
   */
  private MediaDrm mediaDrm = null;
  /**
   * Built by createDrmSessionManager and passed to mediaSourceProvider in setMediaUri. It keeps
   * its previous value if building a new one throws.
   */
  private MediaItem.DrmConfiguration drmConfiguration = null;
  protected MediaDrmCallback mediaDrmCallback;

  private Uri sourceUri;
  private PowerManager.WakeLock wakeLock = null;
  private Handler eventHandler;

  private final DrmEventListener drmEventListener = new DrmEventListener();


  private boolean audioRendererEnabled;
  /**
   * Static, so a URL set on any instance applies to all of them; createDrmSessionManager and
   * hasDrmCredentials read it.
   */
  private static String licenseUrl = "";
  /**
   * Static offline key set id; when it is non-null, createDrmSessionManager puts the manager in
   * playback mode with it.
   */
  private static byte[] drmKeySetId = null;

  /**
   * Limits HTTP 491 errors to one report; it is cleared again when the state reaches READY.
   */
  private boolean invalidResponseHandled;
  /**
   * Written by positionRunnable every 250 ms and returned by getCachedPosition.
   */
  private long currentPosition = 0;
  /**
   * Mirrored by positionRunnable. The parameter in setPlayWhenReady and the local in
   * updatePlaybackState shadow it and do not touch it.
   */
  private boolean playWhenReady = false;
  /**
   * Loaded from shared preferences in the constructor and set by persistForceL3. When it is true,
   * createMediaDrm asks for L3 and DrmEventListener skips persisting again.
   */
  private boolean forceL3;
  /**
   * Only when this is true does onTimelineChanged pass HLS playlists to adSignalReader.
   */
  private boolean fastChannel;


  protected int audioDecoderInitCount = 0;
  /**
   * initSecurityLevel overwrites this with the Widevine property, and keeps "L3" if the property
   * is null or the scheme is unsupported.
   */
  private String securityLevel="L3";
  /**
   * prepare replaces it with a new reader on each pass that reaches the end.
   */
  private HlsAdSignalReader adSignalReader = null;
  private String drmVendor = "";

  public Handler positionHandler;
  public Runnable positionRunnable;
  /**
   * A height limit in pixels, where 0 means no limit. applyMaxResolution reads it only inside
   * initializePlayers, so it must be set before the first setDataSource.
   */
  private int maxResolution = 0;
  /**
   * The persisted force-L3 flag is read before any player exists, so the first MediaDrm already
   * honours it. The no-argument Handler binds to the calling thread's Looper, so this must run on
   * a Looper thread.
   */
  public ExoMediaPlayer(Context context) {
    this.context = context;
    this.released = new AtomicBoolean();
    this.bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
    forceL3 = context.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("FORCE_L3_SHARED", false);
    bandwidthMeter.addEventListener(new Handler(), this::dispatchBitrate);
  }

  /**
   * True if a non-empty license URL or a non-empty key set id is present; applyMaxResolution uses
   * it to decide whether the L1 cap applies.
   */
  private boolean hasDrmCredentials() {
    return !TextUtils.isEmpty(licenseUrl)
            || (drmKeySetId != null && drmKeySetId.length > 0);
  }

  /**
   * Order matters here. initSecurityLevel must run before applyMaxResolution, because the cap
   * depends on securityLevel. createPlayerListener must run before the ExoPlayer is built, because
   * the renderer factory returns the renderers it fills. It also creates the eventHandler that
   * AudioFocusManager needs.
   */
  private void initializePlayers() {
    Log.e(TAG, "initAllPlayer");

    initSecurityLevel();
    volume = 1f;
    audioAttributes = AudioAttributes.DEFAULT;

    // Buffered-percentage updates go out once per second while the repeater runs.
    bufferRepeater.setRepeaterDelay(1000);
    bufferRepeater.setRepeatListener(new BufferUpdateRepeatListener());

    // Creates the renderers and the listener that receives their events
    MediaEventListener eventListener = createPlayerListener();
    // The adaptive factory lets the selector switch between video tracks as the measured bandwidth
    // changes.
    trackSelectionFactory = new AdaptiveTrackSelection.Factory();
    trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
    if (isSagemcomSetTop()) {
      // Starts these parameters from defaults rather than from the current ones. The later buildUpon()
      // calls then build on top of them.
      trackSelector.setParameters(new DefaultTrackSelector.Parameters.Builder(context)
              .setTunnelingEnabled(true)
              .build()
      );
    }
    Log.i(TAG, "DefaultTrackSelector3");
    // Applies the max allowed video resolution
    applyMaxResolution();

    // Prefers Spanish audio tracks
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon().setPreferredAudioLanguage("es").build();
    trackSelector.setParameters(parameters);
    final DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
    // The four values are min buffer, max buffer, buffer needed before playback starts, and buffer
    // needed after a rebuffer. So loading aims at 60 s, playback starts after 1.5 s, and resumes
    // after a stall once 4 s are buffered.
    builder.setBufferDurationsMs(60000, 60000, 1500, 4000);
    final DefaultLoadControl loadControl = builder.build();
    // The method reference ignores the outputs ExoPlayer supplies and returns the renderers
    // already wired to MediaEventListener.
    RenderersFactory rendererFactory = this::createRenderers;
    player = new ExoPlayer.Builder(context, rendererFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build();
    // DRM errors reported through analytics are sent to the same DrmEventListener as the media
    // source path, so the force-L3 check and the internal error listener see them too.
    player.addAnalyticsListener(new AnalyticsListener() {
      @Override
      public void onDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception e) {
        Log.e("AnalyticsListener", "onDrmSessionManagerError " + sourceUri);
        drmEventListener.onDrmSessionManagerError(eventTime.windowIndex, eventTime.mediaPeriodId, e);
      }
    });
    audioFocusManager = new AudioFocusManager(context, eventHandler, eventListener);
    // The position runnable is posted once per player build, on the calling thread's Looper.
    startPositionTracking();
    player.addListener(this);
  }

  /**
   * DefaultDrmSessionManager calls this provider each time it needs a MediaDrm, and forceL3 is
   * read at that moment. That is why persistForceL3 only affects sessions opened later. An
   * unsupported scheme surfaces as an IllegalStateException.
   */
  private ExoMediaDrm createMediaDrm(UUID uuid) {
    try {
      FrameworkMediaDrm frameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid);
      if(forceL3) {
        Log.d(TAG, "force L3 for L1 devices which do not support DRM");
        frameworkMediaDrm.setPropertyString("securityLevel", "L3");
      }
      return frameworkMediaDrm;
    } catch (UnsupportedDrmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * None of the parameters are used; each call returns the same renderer instances in list order.
   */
  private Renderer[] createRenderers(Handler eventHandler,
                                     VideoRendererEventListener videoRendererListener,
                                     AudioRendererEventListener audioRendererListener,
                                     TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
    // Hands out the renderers that were built when the player listener was created
    return renderers.toArray(new Renderer[renderers.size()]);
  }


  /**
   * Bandwidth samples are dropped while no bitrate listener is set.
   */
  private void dispatchBitrate(int bitrate, long bytes, long elapsedMs) {
    if (bitrateListener != null) {
      bitrateListener.onBitrate(bitrate, bytes, elapsedMs);
    }
  }
  /**
   * A MediaDrm is opened only to read its security level and is then released. If the scheme is
   * unsupported, the stack trace is printed and securityLevel stays "L3".
   */
  private void initSecurityLevel() {
    try {
      mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
      securityLevel = java.util.Objects.toString(mediaDrm.getPropertyString("securityLevel"), securityLevel);
      mediaDrm.release();

    } catch (UnsupportedSchemeException e) {
      e.printStackTrace();
    }
  }

  private void notifyError(PlaybackException e) {
    for(ExoPlayerListener listener : eventListeners) {
      listener.onError(this, e);
    }

  }

  /**
   * Updates the media player state accordingly to the change that
   * has occurred, and notifies the listeners of any changes
   */
  private void updatePlaybackState() {
    boolean playWhenReady = player != null ? player.getPlayWhenReady() : false;

    int state = getPlaybackState();
    int recentPlaybackState = playbackStateHistory.getState(playWhenReady, state);
    // Checks for changes since the last update
    if (recentPlaybackState == playbackStateHistory.getMostRecentState()) {
      return;
    }


    // Updates the local state history
    playbackStateHistory.setMostRecentState(playWhenReady, state);

    // Informs the listeners of the state changes
    if (state == Player.STATE_READY) {
      updateRepeater(true);
    } else if (recentPlaybackState == Player.STATE_IDLE || recentPlaybackState == Player.STATE_ENDED) {
      updateRepeater(false);
    }

    // 100 marks a pending seek
    boolean seekCompleted = playbackStateHistory.matchesHistory(new int[]{100, Player.STATE_BUFFERING, Player.STATE_READY}, true)
            | playbackStateHistory.matchesHistory(new int[]{Player.STATE_BUFFERING, 100, Player.STATE_READY}, true)
            | playbackStateHistory.matchesHistory(new int[]{100, Player.STATE_READY, Player.STATE_BUFFERING, Player.STATE_READY}, true);

    for (final ExoPlayerListener listener : eventListeners) {
      listener.onStateChanged(playWhenReady, state);

      if (seekCompleted) {
        listener.onSeekComplete();
      }

      // After a completed seek, READY reports playing whatever playWhenReady is. Otherwise READY
      // only reports playing when playWhenReady is set.
      if (seekCompleted && state == Player.STATE_READY) {
        listener.onPlayingChanged(true);
      } else if (state == Player.STATE_READY && playWhenReady) {
        // This state will occur when seeking in the paused state
        // and needs to always fire off a ready event.
        listener.onPlayingChanged(true);
      }
    }

    // Reaching READY re-arms the one-shot report for HTTP 491 errors.
    if (state == Player.STATE_READY)
      invalidResponseHandled = false;
  }

  /**
   * Reprepares the player based on the current state
   */
  private void reprepare() {
    // A fresh manager picks up any new license URL or key set id. The prepared flag is then
    // cleared so that prepare runs again on the current mediaSource.
    drmSessionManager = createDrmSessionManager();
    resetPreparedFlag();
    prepare();
  }

  /**
   * Builds a selection override on top of the current parameters. Nothing changes when there is no
   * mapped track info yet or the renderer has no track groups.
   */
  private void selectTrack(int trackIndex, int rendererIndex) {
    TrackGroupArray trackGroups = trackSelector.getCurrentMappedTrackInfo() == null ? null :
            trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex);

    // Ensures we don't attempt to set a disabled track type otherwise the selection could crash
    if (trackGroups != null && trackGroups.length != 0) {
      int[] tracks = {trackIndex};
      DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(rendererIndex, tracks);
      DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, override).build();
      trackSelector.setParameters(parameters);
    }
  }

  /**
   * The repeater runs only when enabled and a buffer listener exists; every other call stops it.
   */
  private void updateRepeater(boolean enabled) {
    if (enabled && bufferUpdateListener != null) {
      bufferRepeater.start();
    } else {
      bufferRepeater.stop();
    }
  }



  /**
   * Example: security level "L1", maxResolution 2160 and a license URL set give a cap of 1080 and
   * a max video size of (Integer.MAX_VALUE, 1080). On L3, 2160 stays. The max video bitrate is
   * reset to unlimited whenever a cap applies.
   */
  private void applyMaxResolution() {
    if (!securityLevel.equalsIgnoreCase("L3") && (maxResolution > 1080) && hasDrmCredentials()) {
      // support full-hd resolution for L1 devices
      maxResolution = 1080;
    }
    if (maxResolution > 0) {
      DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon()
              .setMaxVideoSize(Integer.MAX_VALUE, maxResolution)
              .setMaxVideoBitrate(Integer.MAX_VALUE)
              .build();
      trackSelector.setParameters(parameters);
    }
  }


  /**
   * setDataSource passes false, so the default factory reports no transfers to the bandwidth
   * meter.
   */
  private DataSource.Factory buildUpstreamFactory(boolean useBandwidthMeter) {
    return buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
  }

  /**
   * eventHandler is created on the calling thread, and one MediaEventListener serves video, audio,
   * text, metadata and audio focus. The DRM manager is created before the renderers, and failures
   * in its prepare are logged rather than thrown.
   */
  private MediaEventListener createPlayerListener() {
    eventHandler = new Handler();
    // Creates a new listener and adds it to the provided listeners
    MediaEventListener listener = new MediaEventListener();
    RendererProvider rendererBuilder = new RendererProvider(context, eventHandler, listener, listener, listener, listener);
    drmSessionManager = createDrmSessionManager();


    renderers = rendererBuilder.generate();

    try {
      drmSessionManager.prepare();
    }catch (Exception e){
      Log.e(TAG, "drmSessionManager.prepare", e);
    }

    return listener;
  }


  /**
   * The runnable polls every 250 ms on positionHandler's thread. Once player is null after
   * release, it zeroes the cached values and returns without reposting, which ends the loop.
   */
  private void startPositionTracking(){
    Log.i(TAG, "runnable for currentPosition");
    positionHandler = new Handler();
    positionRunnable  = new Runnable() {
      @Override
      public void run() {
        if(player == null){
          currentPosition = 0;
          playWhenReady = false;
          positionHandler.removeCallbacksAndMessages(positionRunnable);
          return;
        }else{
          currentPosition = player.getCurrentPosition();
          playWhenReady = player.getPlayWhenReady();

        }
        // Refreshes every 250 ms, so getCachedPosition can lag the real position by up to that
        // much.
        positionHandler.postDelayed(this, 250);
      }
    };
    positionHandler.postDelayed(positionRunnable, 250);
  }

  /**
   * L1 devices may support FHD resolution, but do not support DRM. Workaround: force
   * L3 distribution of content.
   */
  private void persistForceL3() {
    forceL3 = true;
    // commit() writes synchronously, so the flag is on disk before the error is forwarded. Only
    // MediaDrm instances created afterwards pick it up in createMediaDrm.
    context.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("FORCE_L3_SHARED", forceL3).commit();
  }


  /**
   * Both build strings must match exactly, case included; only then does initializePlayers enable
   * tunneling.
   */
  private boolean isSagemcomSetTop() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;

    return model.equals("Telecable ATV") && manufacturer.equals("Sagemcom");
  }

  @Override
  public void onTracksChanged(Tracks info) {

  }

  @Override
  public void onIsLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlayerError(PlaybackException error) {
    Player.Listener.super.onPlayerError(error);
    if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
      Log.e(TAG, "onPlayerError BehindLiveWindowException");
      try {
        player.seekToDefaultPosition();
        player.prepare();
      } catch (Exception e) {
        notifyError(error);
      }
    } else if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException && error.getCause() != null
            && ((HttpDataSource.InvalidResponseCodeException) error.getCause()).responseCode == 491) {
      if (!invalidResponseHandled) {
        notifyError(error);
        invalidResponseHandled = true;
      }
    } else {
      notifyError(error);
    }
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    updatePlaybackState();
  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    switch (playbackSuppressionReason){
      case Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS:
      for (final ExoPlayerListener eventListener : eventListeners) {
        eventListener.onAudioFocusLost();
        eventListener.onPlayingChanged(false);
      }
    break;
      case Player.PLAYBACK_SUPPRESSION_REASON_NONE:
        for (final ExoPlayerListener eventListener : eventListeners) {
          eventListener.onPlayingChanged(true);
        }
    }
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    // Only in fast channel mode, and only while playing, is the HLS manifest handed to
    // adSignalReader. adSignalReader is null until the first prepare.
    if(fastChannel) {
      Log.d(TAG, "EXT35 ************************************************** onTimelineChanged reason " + reason);
      // The manifest is read only while playing, so timeline changes during pause or buffering
      // produce no ad signals.
      Object manifest = player.getCurrentManifest();
      if( manifest != null && player.isPlaying()){
        if (manifest instanceof HlsManifest && adSignalReader != null) {
          adSignalReader.onHlsPlaylist(((HlsManifest) manifest).mediaPlaylist, metadataListener);
        }else{
          Log.d(TAG, "EXT35 is no hls format");
        }
      }
    }else{
      Log.d(TAG, "fastChannel is not reading purposelly");
    }
  }

  @Override
  public void onPlaybackStateChanged(int playbackState) {
    updatePlaybackState();
  }

  public void setLicenseUrl(String licenseUrl) {
    ExoMediaPlayer.licenseUrl = licenseUrl;
  }

  public void addEventListener(ExoPlayerListener listener) {
    // A null listener is ignored, while a duplicate is added again and then notified twice.
    if (listener != null) {
      eventListeners.add(listener);
    }
  }

  public void removeEventListener(ExoPlayerListener listener) {
    if (listener != null) {
      eventListeners.remove(listener);
    }
  }

  public Map getRendererTracks() {
    // Returns null while idle, and an empty map before any tracks are mapped.
    if (getPlaybackState() == Player.STATE_IDLE) {
      return null;
    }

    // Creates the map to return based on the renderer track information
    Map<ExoMedia.RendererType, TrackGroupArray> trackMap = new ArrayMap<>();
    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (trackInfo == null) {
      return trackMap;
    }

    // Loops through all the supported renderer types (e.g. audio, video, timedText) and checks for
    // available tracks for each
    for (ExoMedia.RendererType type : new ExoMedia.RendererType[] {ExoMedia.RendererType.AUDIO, ExoMedia.RendererType.VIDEO,
            ExoMedia.RendererType.CLOSED_CAPTION, ExoMedia.RendererType.METADATA}) {
      // The index is the enum ordinal, so a type gets an entry only when the player has more
      // renderers than that index.
      int rendererIndex = getRendererIndex(type);
      if (trackInfo.getRendererCount() > rendererIndex) {
        trackMap.put(type, trackInfo.getTrackGroups(rendererIndex));
      }
    }

    return trackMap;
  }

  public void setVolume(float volume) {
    // The raw volume is stored and set directly; only applyVolume scales it by the audio focus
    // multiplier.
    this.volume = volume;

    // Updates the volume if it is currently playing
    if (player != null) {
      player.setVolume(volume);
    }
  }

  public void resetPreparedFlag() {
    prepared = false;
  }

  public boolean getPlayWhenReady() {

    return player == null ? false : player.getPlayWhenReady();
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    // The wake lock is updated even when no player exists yet.
    if (player != null) {
      player.setPlayWhenReady(playWhenReady);
    }
    updateWakeLock(playWhenReady);
  }

  public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    // When audio focus is not handled, the focus manager gets null attributes. The focus command
    // is then recomputed and playWhenReady applied again through it.
    if (player != null) {
      player.setAudioAttributes(audioAttributes, handleAudioFocus);
    }
    // need apply handleAudioFocus to audioFocusManager
    if (audioFocusManager != null) {
      audioFocusManager.setAudioAttributes(!handleAudioFocus ? null : audioAttributes);
      int playerCommand = audioFocusManager.updateAudioFocus(getPlayWhenReady(), getPlaybackState());
      updatePlayWhenReady(getPlayWhenReady(), playerCommand);
    }
  }


  public int getPlaybackState() {

    return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
  }

  public void setMediaSource(MediaSource source) {
    // The DRM listener is registered on eventHandler, and clearing prepared forces prepare to load
    // this source even if the player was already prepared.
    mediaSource = source;
    if(mediaSource != null) {
      mediaSource.addDrmEventListener(eventHandler, drmEventListener);
    }
    // Makes sure the player is prepared with the new media source
    prepared = false;
    prepare();
  }

  public void setDrmKeySetId(byte[] keySetId) {
    drmKeySetId = keySetId;
  }

  public void setDataSource(Uri uri) {
    // Call setLicenseUrl and setDrmKeySetId before this, because the DRM manager is built here.
    // Call setMediaUri after it, because that needs eventHandler and drmSessionManager. The
    // surface is reapplied because the player may have just been built.
    sourceUri = uri;

    if (player == null) {
      dataSourceFactory = buildUpstreamFactory(false);
      initializePlayers();
    } else {
      reprepare();
    }

    if (player != null) {
      player.setVideoSurface(surface);
    }
  }

  public void setMediaUri(Uri uri) {
    // A null uri leaves mediaSource null, so prepare returns early and nothing new plays.
    sourceUri = uri;
    MediaSource mediaSource = uri != null ? mediaSourceProvider
            .generate(context, eventHandler, uri, bandwidthMeter,
                    drmSessionManager, drmConfiguration) : null;
    setMediaSource(mediaSource);
  }

  public void setSurface(Surface surface) {
    this.surface = surface;

    if (player != null) {
      player.setVideoSurface(surface);
    }
  }

  public void clearSurface() {
    // The Surface itself is released here as well, so the caller cannot reuse it afterwards.
    if (surface != null) {
      surface.release();
    }

    surface = null;

    if (player != null) {
      player.clearVideoSurface();
    }
  }

  protected void updateWakeLock(boolean playing) {
    if (wakeLock == null) {
      return;
    }

    if (playing && !wakeLock.isHeld()) {
      // The one-second timeout lets the lock expire on its own, after which isHeld is false and
      // the next playing call takes it again.
      wakeLock.acquire(1000);
    } else if (!playing && wakeLock.isHeld()) {
      wakeLock.release();
    }
  }

  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  public long getCachedPosition() {
    // Reads the cached value without calling the player; it drops to 0 once the player is released
    // and the runnable has run.
    return this.currentPosition;
  }

  public long getDuration() {
    return player == null ? 0 : player.getDuration();
  }

  public int getBufferedPercentage() {
    return player == null ? 0 : player.getBufferedPercentage();
  }

  public void prepare() {
    // Requires a player, a source and a cleared prepared flag. The history is reset so that seek
    // and state patterns from the previous source cannot match.
    if (prepared || mediaSource == null || player == null) {
      return;
    }

    // Detaches the renderers attached to the player accordingly be resetting them and
    // then resetting the state history
    if (!renderers.isEmpty() && player != null) {
      player.stop();
    }
    playbackStateHistory.reset();

    // Makes sure the player has the latest settings
    if (audioFocusManager != null) {
      int playerCommand = audioFocusManager.updateAudioFocus(getPlayWhenReady(), getPlaybackState());
      updatePlayWhenReady(getPlayWhenReady(), playerCommand);
    }

    if (player != null) {
      player.setMediaSource(mediaSource);
      player.prepare();
    }

    prepared = true;
    released.set(false);
    Log.i(TAG, "prepare");
    // Each prepare gets a fresh ad reader, so no playlist state carries over between sources.
    adSignalReader = new HlsAdSignalReader();
  }

  public void seekTo(long milliseconds) {
    // The seek never occurs if the player isn't prepared.
    if (player != null) {
      player.seekTo(milliseconds);
    }
    // Updates the current state history to show in a buffering(ish) state to properly notify listeners.
    playbackStateHistory.setMostRecentState(playbackStateHistory.isLastReportedPlayWhenReady(), 100);
  }

  public boolean replay() {
    // Works only from IDLE or ENDED: it seeks to the start, sets play-when-ready and re-prepares
    // the same source. In any other state it returns false and does nothing.
    int state = getPlaybackState();
    if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
      seekTo(0);
      setPlayWhenReady(true);
      resetPreparedFlag();
      prepare();
      return true;
    }

    return false;
  }

  public boolean setPlaybackSpeed(float speed) {
    // Pitch is fixed at 1, and the result is true even when there is no player to apply the speed
    // to.
    PlaybackParameters parameters = new PlaybackParameters(speed, 1);
    if (player != null) {
      player.setPlaybackParameters(parameters);
    }
    return true;
  }

  protected DrmSessionManager createDrmSessionManager() {
    Log.e(TAG, "generateDrmSessionManager");
    // The HTTP callback uses the static license URL and the current dataSourceFactory. Removing
    // the DRM listener before adding it again keeps it from being registered twice on the same
    // source.
    mediaDrmCallback = new HttpMediaDrmCallback(licenseUrl, dataSourceFactory);
    try {
      drmConfiguration = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
              .setLicenseUri(licenseUrl)
              .setKeySetId(drmKeySetId)
              .build();
    } catch (Exception e) {
      Log.e(TAG, "Unable to create a DrmSessionManager due to an exception", e);
    }
    try {
      DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
              .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, this::createMediaDrm)
              .build(mediaDrmCallback);
      if (mediaSource != null) {
        mediaSource.removeDrmEventListener(drmEventListener);
        mediaSource.addDrmEventListener(eventHandler, drmEventListener);
      }
      // With a key set id, the manager plays using those stored keys through MODE_PLAYBACK. Any
      // failure is logged and null is returned.
      if (drmKeySetId != null) {
        manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, drmKeySetId);
      }
      return manager;
    } catch (Exception e) {
      Log.e(TAG, "Unable to create a DrmSessionManager due to an exception", e);
      return null;
    }
  }

  public void stop() {

    // Checks to ensure we haven't already released
    if (!released.getAndSet(true)) {
      if (player != null) {
        player.setPlayWhenReady(false);
        player.stop();
      }

      if (audioFocusManager != null) {
        audioFocusManager.release();
      }
    }
  }

  public void release() {
    // Unlike stop, this does not check the released flag. It clears the listeners first, so
    // teardown fires no callbacks, and nulls the player so that getters return defaults and the
    // position loop ends.
    if (audioFocusManager != null) {
      audioFocusManager.release();
    }

    updateRepeater(false);
    eventListeners.clear();
    if (surface != null) {
      surface.release();
    }
    surface = null;

    if (player != null) {
      player.release();
      player = null;
    }

    updateWakeLock(false);
    sourceUri = null;
  }

  public DefaultBandwidthMeter getBandwidthMeter() {
    return bandwidthMeter;
  }

  public void setBitrateListener(BitrateListener listener) {
    this.bitrateListener = listener;
  }

  public DefaultTrackSelector getTrackSelector() {
    return trackSelector;
  }

  public DataSource.Factory buildDataSourceFactory(TransferListener transferListener) {
    // A new HTTP factory is built on each call; a null transfer listener means no transfer
    // reporting.
    String userAgent = Util.getUserAgent(context, "PlayerTransversalA3Media");
    return new DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(transferListener);
  }

  public MediaItem.DrmConfiguration getDrmConfig() {
    return this.drmConfiguration;
  }

  public void setCueListener(CaptionListener listener) {
    this.cueListener = listener;
  }

  public void setMetadataListener(MetadataListener listener) {
    this.metadataListener = listener;
  }

  public void setInternalErrorListener(InternalErrorListener listener) {
    this.internalErrorListener = listener;
  }

  public void setBufferUpdateListener(OnBufferUpdateListener listener) {
    this.bufferUpdateListener = listener;
    // The repeater starts at once when a listener is set, whatever the current playback state.
    updateRepeater(listener != null);
  }

  public void setMaxVideoSize(int bitrate, int width, int height) {

    // The bitrate argument is not used. A width or height of 0 or less falls back to 1920 or 1080
    // respectively.
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon()
            .setMaxVideoSize(width > 0 ? width : 1920, height > 0 ? height : 1080)
            .build();
    trackSelector.setParameters(parameters);
  }

  public void setMaxBitrate(int maxBitrate) {

    // A negative value removes the limit; 0 is passed on unchanged.
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon()
            .setMaxVideoBitrate(maxBitrate < 0 ? Integer.MAX_VALUE : maxBitrate)
            .build();
    trackSelector.setParameters(parameters);
  }

  public void selectRendererTrack(ExoMedia.RendererType type, int trackIndex) {
    selectTrack(trackIndex, getRendererIndex(type));
  }

  public void selectLanguage(ExoMedia.RendererType type, String language) {
    // An empty or null caption language only hides cues in onCues, and the preferred text language
    // stays as it was. For audio, null clears audioRendererEnabled, while any other value, even
    // "", becomes the preferred audio language.
    if (type == ExoMedia.RendererType.CLOSED_CAPTION) {
      if (TextUtils.isEmpty(language)) {
        closedCaptionEnabled = false;
      } else {
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon()
                .setPreferredTextLanguage(language)
                .build();
        trackSelector.setParameters(parameters);
        closedCaptionEnabled = true;
      }
    } else if (type == ExoMedia.RendererType.AUDIO) {
      audioRendererEnabled = true;
      if (language == null) {
        audioRendererEnabled = false;
      } else {
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon()
                .setPreferredAudioLanguage(language)
                .build();
        trackSelector.setParameters(parameters);
      }
    }
  }

  protected void applyVolume() {

    // Example: volume 0.8 with a focus multiplier of 0.2 sets 0.16; without a focus manager the
    // multiplier is 1.
    float scaledVolume = volume * (audioFocusManager == null ? 1 : audioFocusManager.getVolumeMultiplier());

    if (player != null) {
      player.setVolume(scaledVolume);
    }
  }

  protected void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
    if (player != null) {
      // -1 means the player must not play
      player.setPlayWhenReady(playWhenReady && playerCommand != AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY);
    }
  }

  public ExoPlayer getExoPlayer() {
    return this.player;
  }

  /**
   * Converts the ExoMedia.RenderType to the associated ExoPlayer renderer index value
   *
   * @param rendererType The renderer type to convert
   * @return The associated renderer index or <code>-1</code> if no index is associated with the type
   */

  protected int getRendererIndex(ExoMedia.RendererType rendererType) {

    // Each of the four listed types maps to its ordinal; -1 is returned only for other enum
    // values.
    switch (rendererType) {
      case AUDIO:
      case VIDEO:
      case CLOSED_CAPTION:
      case METADATA:
        return rendererType.ordinal();
    }

    return -1;
  }

  public void setFastChannelMode(boolean fastChannel) {
    this.fastChannel = fastChannel;
  }

  /**
   * Returns this so that it can be chained before setDataSource.
   */
  public ExoMediaPlayer setMaxResolution(int maxResolution) {
    this.maxResolution = maxResolution;
    return this;
  }

  /**
   * Receives renderer, cue, metadata and audio focus events and forwards them
   * to the registered listeners.
   */
  protected class MediaEventListener implements VideoRendererEventListener, AudioRendererEventListener, TextOutput,
          MetadataOutput, AudioFocusManager.PlayerControl {

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }
    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      // Each listener gets width, height, unapplied rotation and pixel aspect ratio from the same
      // VideoSize.
      for (ExoPlayerListener eventListener : eventListeners) {
        eventListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
      }
    }

    @Override
    public void onRenderedFirstFrame(Object surface, long frameReleaseMs) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
      // The boolean tells the bitrate listener the format is audio; onVideoInputFormatChanged
      // passes false.
      if (bitrateListener != null) {
        bitrateListener.onFormat(format, true);
      }
    }

    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {
      // just reset
      audioDecoderInitCount = 0;
    }

    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {
    }

    @Override
    public void setVolumeMultiplier(float volumeMultiplier) {
      applyVolume();
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {

    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
      // Audio underruns reach only the internal error listener; they are dropped when none is set.
      if (internalErrorListener != null) {
        internalErrorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
      }
    }

    @Override
    public void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
      if (bitrateListener != null) {
        bitrateListener.onFormat(format, false);
      }
    }

    @Override
    public void onMetadata(Metadata metadata) {
      // Every metadata event is logged before being forwarded.
      Log.i(TAG, "metadata " + metadata.toString());
      if (metadataListener != null) {
        metadataListener.onMetadata(metadata);
      }
    }

    @Override
    public void executePlayerCommand(int playerCommand) {
      // The current playWhenReady is reapplied, so only a do-not-play command changes what the
      // player does.
      updatePlayWhenReady(getPlayWhenReady(), playerCommand);
      // On -1 playback is held off and listeners are told, as with the focus loss path in
      // onPlaybackSuppressionReasonChanged.
      if (playerCommand == AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY) {
        for (ExoPlayerListener eventListener : eventListeners) {
          eventListener.onAudioFocusLost();
        }
      }
    }

    @Override
    public void onDroppedFrames(int droppedFrames, long elapsedMs) {

    }

    @Override
    public void onCues(CueGroup cues) {
      // Cues are delivered only while captions are enabled; otherwise an empty list clears what is
      // shown.
      if (cueListener != null) {
        if (closedCaptionEnabled) {
          cueListener.onCues(cues.cues);
        } else {
          cueListener.onCues(Collections.emptyList());
        }
      }
    }
  }

  /**
   * A DrmSessionEventListener to forward DRM errors through the InternalErrorListener
   */
  protected class DrmEventListener implements DrmSessionEventListener {

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception e) {
      Log.e("InternalErrorListener", "onDrmSessionManagerError ExoMediaPlayer");
      // The && binds first inside the parentheses, so force-L3 is persisted when it is not yet set
      // and either the top stack frame is provideKeyResponse or the message is exactly "Response
      // code: 500". The error is forwarded in every case.
      if (!forceL3
              && (e.getStackTrace()[0] != null && "provideKeyResponse".equals(e.getStackTrace()[0].getMethodName())
              || "Response code: 500".equals(e.getMessage()))) {
        Log.e("InternalErrorListener", "onDrmSessionManagerError message " + e.getMessage());
        persistForceL3();
      }

      if (internalErrorListener != null) {
        internalErrorListener.onDrmSessionManagerError(e);
      }
    }
  }

  /**
   * A RepeatListener class to update the buffer position when the player is in a READY state
   */
  protected class BufferUpdateRepeatListener implements Repeater.RepeatListener {

    @Override
    public void onRepeat() {
      // Sends the player's current buffered percentage, which is 0 once the player is released.
      if (bufferUpdateListener != null) {
        bufferUpdateListener.onBufferingUpdate(getBufferedPercentage());
      }
    }
  }

  /**
   * A class designed to keep track of the most recent states the player has been in
   */
  protected static class PlaybackStateHistory {
    /**
     * Index 0 is the oldest entry and index 3 the newest; all four start as IDLE.
     */
    private int[] states = new int[]{Player.STATE_IDLE, Player.STATE_IDLE, Player.STATE_IDLE, Player.STATE_IDLE};

    /**
     * Returns the most recent state at the end of the state list
     *
     * @return The integer state of the current state
     */
    public int getMostRecentState() {
      return states[3];
    }

    public int getState(boolean playWhenReady, int state) {
      // The flag takes the top four bits, so READY (3) with play-when-ready gives 0xF0000003 and
      // without it stays 3.
      return (playWhenReady ? 0xF0000000 : 0) | state;
    }

    /**
     * Returns whether the most recent state carries the play-when-ready flag
     */
    public boolean isLastReportedPlayWhenReady() {
      return (states[3] & 0xF0000000) != 0;
    }

    public boolean matchesHistory(int[] targetStates, boolean ignorePlayWhenReady) {
      int mask = 0xFFFFFFFF;
      if (ignorePlayWhenReady) {
        // With ignorePlayWhenReady set, the mask becomes 0x0FFFFFFF, which clears the flag bits so
        // that only the state part is compared. For example, 0xF0000003 & 0x0FFFFFFF is 3.
        mask >>>= 4;
      }

      boolean matches = true;
      // Only the last targetStates.length entries are compared. For a three-entry pattern,
      // states[1..3] are compared with targets[0..2].
      int i = states.length - targetStates.length;
      while (i < states.length) {
        matches &= (states[i] & mask) == (targetStates[i - (states.length - targetStates.length)] & mask);
        i++;
      }

      return matches;
    }

    public void reset() {
      for (int i = 0; i < states.length; i++) {
        states[i] = Player.STATE_IDLE;
      }
    }

    public void setMostRecentState(boolean playWhenReady, int state) {
      int newState = getState(playWhenReady, state);

      // A repeat of the newest value is ignored. Otherwise every entry shifts one slot towards the
      // oldest and the new value goes into slot 3.
      if (states[3] == newState) {
        return;
      }

      states[0] = states[1];
      states[1] = states[2];
      states[2] = states[3];
      states[3] = newState;
    }
  }
}
