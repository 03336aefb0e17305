/*
 * Singleton that links the app to a Cast receiver app through one custom message namespace.
 * getInstance builds it once from string resources: it sets up a MediaRouter selector for finding
 * devices and takes the SessionManager from the shared CastContext. Commands go out as Action
 * objects, turned into JSON by Gson and sent by sendToChromeCastCustomObject on the current
 * connected CastSession. Replies come in through a message callback that is attached each time a
 * session starts or resumes. That callback updates the playing, ads and playlist state and passes
 * each event to IMessagesFromChromeCast. Route and session callbacks keep the connection flags,
 * show or hide the route button, and pass events on to the two status listeners, so
 * addSessionManagerListener must be called before any receiver messages can arrive.
 */
package com.devbrackets.android.chromecast;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.devbrackets.android.chromecast.mediaroutedialog.CustomMediaRouteDialogFactory;
import com.devbrackets.android.chromecast.models.Action;
import com.devbrackets.android.chromecast.models.CurrentPlayList;
import com.devbrackets.android.chromecast.models.ResponseModelPlaylistFlooxer;
import com.velrilix.lasexta.R;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.gson.Gson;

import java.io.IOException;

public class ChromeCastManager {
    private final String TAG = "CCManagerFlooxer";
    /**
     * Set once by getInstance and never cleared, so every caller shares the same state, listeners
     * and session.
     */
    private static ChromeCastManager instance = null;
    /**
     * Last message parsed from the receiver; each incoming message replaces it.
     */
    private ResponseModelPlaylistFlooxer responseModelPlaylistFlooxer;
    private MediaRouter mMediaRouter;
    /**
     * Set by "status", "adsStart" and "adsEnd" messages; false until one of them arrives.
     */
    private boolean chromeCastIsAdsTime;
    /**
     * Holds the isPlaying value from the latest playback event (play, pause, seeked, ended,
     * progress, waiting, playing).
     */
    private boolean chromeCastIsPlaying;


    /**
     * Namespace used for both sending and receiving custom messages; filled from the
     * chromecast_namespace string resource.
     */
    private String mNamespaceChromeCast;
    /**
     * Set true when a route is selected or a session starts or resumes, and false when a route is
     * unselected or a session ends or fails.
     */
    private boolean chromeCastIsConnected = false;
    /**
     * Becomes true on the first discovered route and is not reset by the route callbacks.
     */
    private boolean chromeCastDiscovered = false;

    private Gson gson;

    public String getIdChromeForReceiverapplication() {
        return mIdChromeForReceiverapplication;
    }

    /**
     * Only stores the id; the route selector is built once in ChromeCastManagerInit, so changing
     * this later does not change which devices are found.
     */
    public void setIdChromeForReceiverapplication(String mIdChromeForReceiverapplication) {
        this.mIdChromeForReceiverapplication = mIdChromeForReceiverapplication;
    }

    private String mIdChromeForReceiverapplication;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter.Callback mMediaRouterCallback;
    private ISessionMaganerListener iSessionMaganerListener;
    private IStatusConectionChromeCast iStatusConectionChromeCast;
    private Context ctx;
    private SessionManager mSessionManager;
    private CastSession mCastSession;
    private MediaInfo mediaInfo;
    private MediaMetadata mediaMetadata;
    /**
     * Filled from the same resource as mNamespaceChromeCast, but message traffic reads
     * mNamespaceChromeCast.
     */
    private String nameSpace;
    /**
     * Playlist from the last "status" message whose current index was set and not -1; null
     * otherwise.
     */
    private CurrentPlayList currentPlayList;
    /**
     * Playlist item at the receiver's current index; seekChromeCast only sends while this is
     * non-null.
     */
    private Object currentVideoCast;
    private Cast.MessageReceivedCallback messageReceivedCallback;
    private MediaRouteButton mMediaRouteButton;
    private CastDevice mSelectedCastDevice;
    /**
     * Number of routes the discovery callback currently sees; drives the route button's
     * visibility.
     */
    private int mRouteCount = 0;
    private IMessagesFromChromeCast iMessagesFromChromeCast;
    private CustomMediaRouteDialogFactory mCustomMediaRouteDialogFactory;
    private CastContext mCastContext;

    /**
     * Runs once from getInstance, so every field set here depends on the Context given to the
     * first getInstance call.
     */
    private void ChromeCastManagerInit(Context context, String idChrome, String namespace) {
        ctx = context;
        nameSpace = namespace;
        mMediaRouter = MediaRouter.getInstance(context);
        // The selector matches only devices that can run the receiver app with this id, so
        // discovery and the route buttons list just those devices.
        mMediaRouteSelector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(idChrome)).build();
        mMediaRouterCallback = new MyMediaRouterCallback();
        mCastContext = CastContext.getSharedInstance(ctx);
        mSessionManager = mCastContext.getSessionManager();
        // Picks up a session that is already active, for example one left running from an earlier
        // launch, so commands can be sent before any new session event.
        mCastSession = mSessionManager.getCurrentCastSession();
        gson = new Gson();
    }

    public boolean isChromeCastDiscovered() {
        return chromeCastDiscovered;
    }

    public boolean isChromeCastConnected() {
        return chromeCastIsConnected;
    }

    public boolean isChromeCastIsAdsTime() {
        return chromeCastIsAdsTime;
    }

    public boolean isChromeCastPlaying() {
        return chromeCastIsPlaying;
    }

    /**
     * Builds the callback that turns receiver JSON into state changes and listener calls, then
     * registers it on the given session; called from onSessionStarted and onSessionResumed.
     */
    private void addMessageReceiverCallback(Session session) {
        messageReceivedCallback = new Cast.MessageReceivedCallback() {
            @Override
            public void onMessageReceived(CastDevice castDevice, final String namespace, final String message) {
                Log.d(TAG, "s1........: " + message);
                // Each message must be a JSON object with an "action" field, which the switch
                // below matches exactly; actions not listed in the switch change nothing.
                responseModelPlaylistFlooxer = gson.fromJson(message, ResponseModelPlaylistFlooxer.class);
                Log.d(TAG,"s1........: onMessageReceived responseModelPlaylistFlooxer.getAction(): " + responseModelPlaylistFlooxer.getAction());
                String action = responseModelPlaylistFlooxer.getAction();
                switch (action) {
                    case "status":
                        //AKI HAY QUE LLENAR UN CURRENTPLAYLIST Y CON ESA VARIABLE VOY A LLAMAR A UN MESAJE ONSTATUSRECEIVED
                        CurrentPlayList currentPlayList = responseModelPlaylistFlooxer.getList();
                        if (currentPlayList != null) {
                            if (currentPlayList.getCurrent() != null) {
                                // The current index is turned into an int and used to index the
                                // items list; for example a current value of 2 makes
                                // currentVideoCast the third item, and -1 means nothing is
                                // playing.
                                int currentn = Integer.valueOf(currentPlayList.getCurrent());
                                if (currentn != -1) {
                                    currentVideoCast = currentPlayList.getItems().get(currentn);
                                    ChromeCastManager.this.currentPlayList = currentPlayList;
                                    if (responseModelPlaylistFlooxer != null) {
                                        chromeCastIsAdsTime = responseModelPlaylistFlooxer.isAdsTime();
                                    }
                                } else {
                                    // With index -1 the cached video and playlist are cleared, so
                                    // getCurrentVideoCast returns null and seekChromeCast sends
                                    // nothing.
                                    currentVideoCast = null;
                                    ChromeCastManager.this.currentPlayList = null;
                                }
                            } else {
                                currentVideoCast = null;
                                ChromeCastManager.this.currentPlayList = null;
                            }
                            // The listener gets the raw list and video from the message even when
                            // the index was -1 or missing, so it sees the receiver's state while
                            // the cached fields are null.
                            if (iMessagesFromChromeCast != null) {
                                if (responseModelPlaylistFlooxer.getList() != null) {
                                    iMessagesFromChromeCast.onStatusReceived(responseModelPlaylistFlooxer.getList(), responseModelPlaylistFlooxer.getVideo());
                                }
                            }
                        }
                        break;
                    // Each playback event below follows one pattern: store the playing flag, then
                    // pass id, current time, playing flag and ads flag to the listener, but only
                    // when the message carries an id.
                    case "play":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onPlayReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    case "pause":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onPauseReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    case "seeked":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onSeekedReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    case "ended":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onEndedReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    case "progress":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onProgressReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    case "waiting":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onWaitingReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    case "playing":
                        if (responseModelPlaylistFlooxer != null) {
                            chromeCastIsPlaying = responseModelPlaylistFlooxer.isPlaying();
                        }
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onPlayingReceived(responseModelPlaylistFlooxer.getId(), responseModelPlaylistFlooxer.getCurrentTime(), responseModelPlaylistFlooxer.isPlaying(), responseModelPlaylistFlooxer.isAdsTime());
                                }
                            }
                        }
                        break;
                    // The ads flag is set from the action name alone; the listener is told only
                    // when the message has an id.
                    case "adsStart":
                        chromeCastIsAdsTime = true;
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onAdsStart(responseModelPlaylistFlooxer.getId());
                                }
                            }
                        }
                        break;
                    case "adsEnd":
                        chromeCastIsAdsTime = false;
                        if (iMessagesFromChromeCast != null) {
                            if (responseModelPlaylistFlooxer != null) {
                                if (responseModelPlaylistFlooxer.getId() != null) {
                                    iMessagesFromChromeCast.onAdsEnd(responseModelPlaylistFlooxer.getId());
                                }
                            }
                        }
                        break;
                }

            }
        };
        // With a null session nothing is registered and the callback object only replaces the
        // field.
        if (session != null) {
            mCastSession = (CastSession) session;
            try {
                // The namespace is read through the singleton, which is this same object;
                // registering again for the same namespace replaces the earlier callback on that
                // session.
                mCastSession.setMessageReceivedCallbacks(ChromeCastManager.getCurrentInstance().mNamespaceChromeCast, messageReceivedCallback);
            } catch (IOException e) {
                // If registration throws, the error is only printed, and no receiver messages
                // reach this manager until the next session event registers again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null until getInstance has been called once; the message and send paths read the
     * namespace through it.
     */
    public static ChromeCastManager getCurrentInstance() {
        return instance;
    }

    /**
     * Only the first call creates and sets up the instance; later calls ignore their context. If
     * that first call passes null, the instance is created without a router, session manager or
     * Gson, and later calls do not set them up.
     */
    public static ChromeCastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChromeCastManager();
            if (context != null) {
                instance.setIdChromeForReceiverapplication(context.getString(R.string.chromecast_id));
                instance.mNamespaceChromeCast = (context.getString(R.string.chromecast_namespace));
                instance.ChromeCastManagerInit(context,
                        (context.getString(R.string.chromecast_id)),
                        (context.getString(R.string.chromecast_namespace))
                );

            }
        }
        return instance;
    }

    /**
     * Uses the stored button, so addMediaRouteButton must be called first.
     */
    public void addCustomDialogFragment(CustomMediaRouteDialogFactory customMediaRouteDialogFactory) {
        mCustomMediaRouteDialogFactory = customMediaRouteDialogFactory;
        mMediaRouteButton.setDialogFactory(customMediaRouteDialogFactory);
    }

    /**
     * The menu item's action provider must be a MediaRouteActionProvider; if the item has none,
     * only an error is logged.
     */
    public void addCustomDialogFragmentOnActionbar(MenuItem mediaRouteMenuItem, CustomMediaRouteDialogFactory customMediaRouteDialogFactory) {
        MediaRouteActionProvider mediaRouteActionProvider =
                (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
        if (mediaRouteActionProvider != null) {
            mediaRouteActionProvider.setRouteSelector(mMediaRouteSelector);
            mediaRouteActionProvider.setDialogFactory(customMediaRouteDialogFactory);
        } else {
            Log.e(TAG, "mediaRouteActionProvider is null");
        }
    }

    public void addMediaRouteButton(MediaRouteButton mediaRouteButton) {
        mMediaRouteButton = mediaRouteButton;
        mMediaRouteButton.setRouteSelector(mMediaRouteSelector);
    }

    /**
     * The null check covers only the menu item; the provider it returns is used directly.
     */
    public void addMediaRouteButtonOnActionbar(MenuItem mediaRouteMenuItem) {
        if (mediaRouteMenuItem != null) {
            MediaRouteActionProvider mediaRouteActionProvider =
                    (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
            mediaRouteActionProvider.setRouteSelector(mMediaRouteSelector);
        } else {
            Log.e(TAG, "mediaRouteActionProvider is null");

        }
    }

    public void addSessionManagerCallback(ISessionMaganerListener iSessionMaganerListener) {
        this.iSessionMaganerListener = iSessionMaganerListener;
    }

    /**
     * Registers the shared listener field, so removeSessionManagerListener can remove the same
     * object later.
     */
    public void addSessionManagerListener() {
        if (mSessionManager != null) {
            mSessionManager.addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        } else {
            Log.e(TAG, "mSessionManager is null");
        }
    }

    public void addStatusConectionCallback(IStatusConectionChromeCast iStatusConectionChromeCast) {
        this.iStatusConectionChromeCast = iStatusConectionChromeCast;
    }

    /**
     * Sends an "add" action with the model, which Gson turns into nested JSON inside the action.
     */
    public void addVideoToList(Object object) {
        Action action = new Action();
        action.setAction("add");
        action.setModel(object);
        sendToChromeCastCustomObject(action);
    }

    /**
     * Like addVideoToList but with action "add_play" and a start time, so the receiver can start
     * playback at that point.
     */
    public void addVideoToListAndPlay(Object object, int time) {
        Action action = new Action();
        action.setAction("add_play");
        action.setModel(object);
        action.setTime(time);
        sendToChromeCastCustomObject(action);
    }

    /**
     * The receiver matches the video by id; the local playlist cache changes only when the next
     * status message arrives.
     */
    public void deleteVideoFromListChromeCast(String id) {
        Action action = new Action();
        action.setAction("delete");
        action.setId(id);
        sendToChromeCastCustomObject(action);
    }

    public CurrentPlayList getCurrentPlayList() {
        return currentPlayList;
    }

    /**
     * Null until a status message with a valid current index arrives, and again after one with
     * index -1.
     */
    public Object getCurrentVideoCast() {
        if (currentVideoCast != null) {
            return currentVideoCast;
        } else {
            Log.e(TAG, "error al obtener un null getCurrentVideoCast.............................");
            return null;
        }
    }

    public void nextChromeCast() {
        Action action = new Action();
        action.setAction("next");
        sendToChromeCastCustomObject(action);
    }

    public void pauseChromeCast() {
        Action action = new Action();
        action.setAction("pause");
        sendToChromeCastCustomObject(action);
    }

    public void playChromeCast() {
        Action action = new Action();
        action.setAction("play");
        sendToChromeCastCustomObject(action);
    }

    public void prevChromeCast() {
        Action action = new Action();
        action.setAction("prev");
        sendToChromeCastCustomObject(action);
    }

    /**
     * Every command passes through here. The session is read again from the SessionManager each
     * time, so a newly started session is used at once. With no session, or one that is not
     * connected, the command is dropped without a log line or error.
     */
    private void sendToChromeCastCustomObject(Object object) {
        String json = gson.toJson(object);
        CastSession session = mSessionManager.getCurrentCastSession();
        mCastSession = session;
        if (mCastSession != null && mCastSession.isConnected()) {
            Log.d(TAG, "Se va a enviar una orden al Chromecast----> json= " + json);
            // The result of sendMessage is not checked, so a failed delivery is not reported to
            // callers.
            mCastSession.sendMessage(ChromeCastManager.getCurrentInstance().mNamespaceChromeCast, json);
        }
    }

    /**
     * Should be paired with addSessionManagerListener; it also drops the cached session, although
     * sending reads it again from the SessionManager anyway.
     */
    public void removeSessionManagerListener() {
        if (mSessionManager != null) {
            mSessionManager.removeSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        } else {
            Log.e(TAG, "mMediaRouter is null");
        }
        mCastSession = null;
    }

    /**
     * Sends nothing unless a current video is known from a status message, for example after the
     * receiver reports an index of 0 or higher.
     */
    public void seekChromeCast(float seekTo) {
        Action action = new Action();
        if (currentVideoCast != null) {
            action.setTime(seekTo);
            action.setAction("seek");
            sendToChromeCastCustomObject(action);
        }
    }

    public void selectVideoChromeCast(String id) {
        Action action = new Action();
        action.setAction("select_video");
        action.setId(id);
        sendToChromeCastCustomObject(action);
    }

    public void setiMessagesFromChromeCast(IMessagesFromChromeCast iMessagesFromChromeCast) {
        this.iMessagesFromChromeCast = iMessagesFromChromeCast;
    }

    /**
     * The discovery flag asks the router to scan actively, which uses more power, so this should
     * be matched by stopDiscovering.
     */
    public void startDiscovering() {
        if (mMediaRouter != null) {
            mMediaRouter.addCallback(
                    mMediaRouteSelector,
                    mMediaRouterCallback,
                    MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        } else {
            Log.e(TAG, "mMediaRouter is null");
        }
    }

    public void stopChromeCast() {
        Action action = new Action();
        action.setAction("stop");
        sendToChromeCastCustomObject(action);
    }

    /**
     * Assumes init ran; unlike startDiscovering there is no null check on the router.
     */
    public void stopDiscovering() {
        mMediaRouter.removeCallback(mMediaRouterCallback);
    }

    /**
     * Keeps the route count and connection flags in step with MediaRouter events, and passes every
     * event to IStatusConectionChromeCast when one is set.
     */
    private class MyMediaRouterCallback extends MediaRouter.Callback {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            // mRouteCount goes up with each added route and down with each removed one. The button
            // is shown when the count goes from 0 to 1 and hidden when it returns to 0. For
            // example, after two routes are added and one is removed the count is 1 and the button
            // stays visible.
            chromeCastDiscovered = true;
            // Show the button when a device is discovered.
            if (++mRouteCount == 1) {
                if (mMediaRouteButton != null) {
                    mMediaRouteButton.setVisibility(View.VISIBLE);
                }
            }
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRoutedAdded(router, route);
                }
            }
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRouteChanged(router, route);
                }
            }
        }

        @Override
        public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRoutePresentationDisplayChanged(router, route);
                }
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            // The button is hidden only when the count reaches exactly zero; routes removed before
            // any were counted would push the count below zero, and it would then need more
            // additions to reach 1 again.
            if (--mRouteCount == 0) {
                if (mMediaRouteButton != null) {
                    mMediaRouteButton.setVisibility(View.GONE);
                }
            }
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRouteRemoved(router, route);
                }
            }
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            // The Cast device is read from the route's extras bundle; the result can be null for
            // routes that are not Cast routes.
            mSelectedCastDevice = CastDevice.getFromBundle(route.getExtras());
            chromeCastIsConnected = true;
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRouteSelected(router, route);
                }
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            mSelectedCastDevice = null;
            chromeCastIsConnected = false;
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRouteUnselected(router, route);
                }
            }
        }

        /**
         * This overload, which carries a reason code, also clears the connection flag.
         */
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            chromeCastIsConnected = false;
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRouteUnselected(router, route, reason);
                }
            }
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            if (iStatusConectionChromeCast != null) {
                if (router != null) {
                    iStatusConectionChromeCast.onRouteVolumeChanged(router, route);
                }
            }
        }
    }

    /**
     * Kept in one final field so the same object is registered and later removed.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener =
            new SessionManagerListenerImpl();

    /**
     * Tracks the cast connection state and forwards session events
     * to the registered listener.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener {

        /**
         * Runs once, when the singleton's listener field is set up during construction.
         */
        SessionManagerListenerImpl() {
            Log.d(TAG, "LLego a SessionManagerListenerImpl........... en ChromecastManagerFlooxer...");
        }

        /**
         * An ended session clears the connection flag, whether or not it ended with an error code.
         */
        @Override
        public void onSessionEnded(Session session, int error) {
            chromeCastIsConnected = false;
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionEnded(session, error);
            }
        }

        @Override
        public void onSessionEnding(Session session) {
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionEnding(session);
            }
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            chromeCastIsConnected = false;
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionResumeFailed(session, error);
            }
        }

        /**
         * A resumed session counts as connected again and gets a new message callback, since the
         * earlier registration may belong to an older session object.
         */
        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            chromeCastIsConnected = true;
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionResumed(session, wasSuspended);
            }
            addMessageReceiverCallback(session);
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionResuming(session, sessionId);
            }
        }

        /**
         * A failed start clears the flag, so commands sent through this manager find no connected
         * session and are dropped.
         */
        @Override
        public void onSessionStartFailed(Session session, int error) {
            chromeCastIsConnected = false;
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionStartFailed(session, error);
            }
        }

        /**
         * Only when a session has started or resumed is the message callback attached, so status
         * and playback events arrive only after one of these two events.
         */
        @Override
        public void onSessionStarted(Session session, String sessionId) {
            chromeCastIsConnected = true;
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionStarted(session, sessionId);
            }
            addMessageReceiverCallback(session);
        }

        @Override
        public void onSessionStarting(Session session) {
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionStarting(session);
            }
        }

        /**
         * Suspension leaves the connection flag as it is; only end and failure events clear it.
         */
        @Override
        public void onSessionSuspended(Session session, int reason) {
            if (iSessionMaganerListener != null) {
                iSessionMaganerListener.onSessionSuspended(session, reason);
            }
        }

    }
}
