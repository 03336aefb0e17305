/*
 * Supplies the custom buttons of a media player notification and turns their broadcast intents
 * into AudioService calls. The constructor builds five NotificationCompat.Action objects once.
 * createCustomActions puts a subset of them into actionMap, and refreshActions and setPlayingState
 * later swap entries in that same map, which getCustomActions reads to decide which buttons exist.
 * Taps arrive in onCustomAction, which delays them on the main looper before handleCustomAction
 * dispatches them. showStopControls chooses between a STOP/PLAY pair and a PAUSE/RESUME pair, and
 * showCloseAction adds CLOSE.
 */
package app.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.devbrackets.android.exomedia.service.AudioService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velrilix.lasexta.R;

public class CustomActionsProvider implements PlayerNotificationManager.CustomActionReceiver {
   private static final String TAG = "CustomActionsProvider";
   /**
    * Keyed by the broadcast action string. createCustomActions returns this very instance, so
    * later edits here change what getCustomActions reports.
    */
   private HashMap<String, NotificationCompat.Action> actionMap = new HashMap<>();
   private Context context;
   private NotificationCompat.Action playAction;
   private NotificationCompat.Action resumeAction;
   private NotificationCompat.Action pauseAction;
   private NotificationCompat.Action stopAction;
   private NotificationCompat.Action closeAction;
   /**
    * Read only when PLAY is handled, and set only through setPlaying; setPlayingState edits the
    * buttons and leaves this flag alone.
    */
   private boolean isPlaying = false;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private boolean showStopControls;
   private boolean showCloseAction;
   private int requestCode;

   /**
    * All five PendingIntents share requestCode. They stay distinct because their Intent actions
    * differ.
    */
   public CustomActionsProvider(Context context, boolean showCloseAction, boolean showStopControls, int requestCode) {
      this.context = context;
      this.showStopControls = showStopControls;
      this.showCloseAction = showCloseAction;
      this.requestCode = requestCode;
      this.createActions(context);
   }

   private NotificationCompat.Action createCloseAction(Context context) {
      return new NotificationCompat.Action(R.drawable.ic_notification_close, context.getString(R.string.player_close), this.createPendingIntent("CustomActionsReceiver.CLOSE", context, this.requestCode));
   }

   private NotificationCompat.Action createPauseAction(Context context) {
      return new NotificationCompat.Action(R.drawable.ic_notification_pause, context.getString(R.string.player_pause), this.createPendingIntent("CustomActionsReceiver.PAUSE", context, this.requestCode));
   }

   private NotificationCompat.Action createPlayAction(Context context) {
      return new NotificationCompat.Action(R.drawable.ic_notification_play, context.getString(R.string.player_play), this.createPendingIntent("CustomActionsReceiver.PLAY", context, this.requestCode));
   }

   /**
    * Uses the same icon and label as the play action but sends RESUME, which handleCustomAction
    * routes to AudioService.resume instead of play.
    */
   private NotificationCompat.Action createResumeAction(Context context) {
      return new NotificationCompat.Action(R.drawable.ic_notification_play, context.getString(R.string.player_play), this.createPendingIntent("CustomActionsReceiver.RESUME", context, this.requestCode));
   }

   private NotificationCompat.Action createStopAction(Context context) {
      return new NotificationCompat.Action(R.drawable.ic_notification_stop, context.getString(R.string.player_stop), this.createPendingIntent("CustomActionsReceiver.STOP", context, this.requestCode));
   }

   private Context getContext() {
      return this.context;
   }

   private void createActions(Context context) {
      this.playAction = this.createPlayAction(context);
      this.resumeAction = this.createResumeAction(context);
      this.pauseAction = this.createPauseAction(context);
      this.stopAction = this.createStopAction(context);
      this.closeAction = this.createCloseAction(context);
   }

   /**
    * Unknown strings fall through without any call. PLAY toggles on isPlaying: true pauses through
    * AudioService.pause(context, true), false starts play. PAUSE and STOP both end in
    * AudioService.stop, while RESUME and CLOSE return after their own call.
    */
   private void handleCustomAction(String action) {
      if(action.contentEquals("CustomActionsReceiver.PLAY")) {
         if(this.isPlaying) {
            AudioService.pause(this.getContext(), true);
         } else {
            AudioService.play(this.getContext());
         }
      } else {
         if(action.contentEquals("CustomActionsReceiver.RESUME")) {
            AudioService.resume(this.getContext());
            return;
         }

         if(!action.contentEquals("CustomActionsReceiver.PAUSE") && !action.contentEquals("CustomActionsReceiver.STOP")) {
            if(action.contentEquals("CustomActionsReceiver.CLOSE")) {
               AudioService.close(this.getContext());
               return;
            }

            return;
         }

         AudioService.stop(this.getContext());
      }

   }

   @Override
   public void onCustomAction(Player player, String action, Intent intent) {
      Log.d(TAG, "onCustomAction :: " + player + " | " + action);
      // Only the last action received within 500 ms is handled
      this.handler.removeCallbacksAndMessages(null);
      this.handler.postDelayed(() -> {
         this.handleCustomAction(action);
      }, 500L);
   }

   @Override
   public List<String> getCustomActions(Player player) {
      // Returns a new list of the current keys, so callers cannot change the map. The order
      // follows HashMap iteration, not insertion order.
      return new ArrayList<>(this.actionMap.keySet());
   }

   @Override
   public Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId) {
      // Entries are only added here, never removed, so keys left by refreshActions or an earlier
      // call stay in the map.
      if(this.showCloseAction) {
         this.actionMap.put("CustomActionsReceiver.CLOSE", this.closeAction);
      }

      if(this.showStopControls) {
         this.actionMap.put("CustomActionsReceiver.STOP", this.stopAction);
         this.actionMap.put("CustomActionsReceiver.PLAY", this.playAction);
      } else {
         this.actionMap.put("CustomActionsReceiver.PAUSE", this.pauseAction);
         this.actionMap.put("CustomActionsReceiver.RESUME", this.resumeAction);
      }

      return this.actionMap;
   }

   PendingIntent createPendingIntent(String action, Context context, int requestCode) {
      // setPackage limits the broadcast to this app's own package.
      Intent intent = (new Intent(action)).setPackage(context.getPackageName());
      int flags;
      // Android 12 and later require an explicit mutability flag. FLAG_CANCEL_CURRENT replaces any
      // earlier PendingIntent that has the same action and requestCode.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
      } else {
         flags = PendingIntent.FLAG_CANCEL_CURRENT;
      }

      return PendingIntent.getBroadcast(context, requestCode, intent, flags);
   }

   /**
    * clear only takes effect while not playing: refreshActions(false, true) empties the map, so no
    * custom buttons remain. Any other pair re-adds CLOSE when enabled and sets the toggle buttons
    * for the given state.
    */
   public void refreshActions(boolean playing, boolean clear) {
      if(!playing && clear) {
         this.actionMap.clear();
      } else {
         if(this.showCloseAction) {
            this.actionMap.put("CustomActionsReceiver.CLOSE", this.closeAction);
         }

         this.setPlayingState(playing);
      }
   }

   public void setPlaying(boolean playing) {
      this.isPlaying = playing;
   }

   /**
    * Keeps one toggle button per mode. In stop mode, playing shows STOP and hides PLAY, and paused
    * shows PLAY and hides STOP. In pause mode, PAUSE and RESUME swap the same way.
    */
   public void setPlayingState(boolean playing) {
      if(playing) {
         if(this.showStopControls) {
            this.actionMap.remove("CustomActionsReceiver.PLAY");
            this.actionMap.put("CustomActionsReceiver.STOP", this.stopAction);
         } else {
            this.actionMap.remove("CustomActionsReceiver.RESUME");
            this.actionMap.put("CustomActionsReceiver.PAUSE", this.pauseAction);
         }
      } else if(this.showStopControls) {
         this.actionMap.put("CustomActionsReceiver.PLAY", this.playAction);
         this.actionMap.remove("CustomActionsReceiver.STOP");
      } else {
         this.actionMap.put("CustomActionsReceiver.RESUME", this.resumeAction);
         this.actionMap.remove("CustomActionsReceiver.PAUSE");
      }

   }
}
