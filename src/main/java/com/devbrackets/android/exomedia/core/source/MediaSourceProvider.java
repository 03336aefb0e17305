/*
 * Turns one uri into an ExoPlayer media source. generate stacks three data source layers: HTTP
 * with the player's user agent and the transfer listener, an optional host rewrite, and
 * DefaultDataSource for local schemes. It then chooses a factory and gives it the same DRM manager
 * for every item.
 */
package com.devbrackets.android.exomedia.core.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import app.network.InterceptorModule;

/**
 * Builds the media source for a uri: HLS for playlists, progressive for anything else. As the
 * app's requests do, the player's go to the server that the system property content.server names,
 * when it is set.
 */
public class MediaSourceProvider {

    public MediaSource generate(Context context, Handler handler, Uri uri, TransferListener transferListener,
                                DrmSessionManager drmSessionManager, MediaItem.DrmConfiguration drmConfiguration) {
        // Every HTTP read reports to the transfer listener.
        DataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "ExoMedia"))
                .setTransferListener(transferListener);
        // Read on every call, so a change to the property affects the next source built, not
        // sources already playing.
        String server = System.getProperty(InterceptorModule.SERVER_PROPERTY);
        if (server != null) {
            Uri serverUri = Uri.parse(server);
            // Each request keeps its path and query but takes the property's scheme and authority,
            // including any port.
            httpFactory = new ResolvingDataSource.Factory(httpFactory, dataSpec -> dataSpec.withUri(dataSpec.uri.buildUpon()
                    .scheme(serverUri.getScheme()).encodedAuthority(serverUri.getEncodedAuthority()).build()));
        }
        // DefaultDataSource reads file, asset and content uris itself and passes other schemes,
        // such as http and https, to the HTTP stack, so local media is never rewritten.
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpFactory);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setDrmConfiguration(drmConfiguration).build();
        // With no DRM manager given, the sources get DRM_UNSUPPORTED, so encrypted content fails
        // to play rather than finding a null manager.
        DrmSessionManager manager = drmSessionManager != null ? drmSessionManager : DrmSessionManager.DRM_UNSUPPORTED;

        // inferContentType looks at the uri's path, so an .m3u8 path chooses HLS, while DASH,
        // SmoothStreaming and unrecognised paths all fall to the progressive source.
        if (Util.inferContentType(uri) == C.CONTENT_TYPE_HLS) {
            return new HlsMediaSource.Factory(dataSourceFactory)
                    .setDrmSessionManagerProvider(item -> manager)
                    .createMediaSource(mediaItem);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManagerProvider(item -> manager)
                .createMediaSource(mediaItem);
    }
}
