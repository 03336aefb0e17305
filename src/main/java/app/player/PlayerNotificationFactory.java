/*
 * Builds the ExoPlayer PlayerNotificationManager used by an AudioService.
 * createNotificationManager first registers the low-importance channel. buildNotificationManager
 * then wires a NotificationMediaAdapter for the configured media item, a listener that ties the
 * notification to the service's foreground state, and the CustomActionsProvider as the source of
 * buttons. Finally, configureNotificationManager switches off every built-in control, so only
 * those custom actions remain.
 */
package app.player;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.devbrackets.android.exomedia.service.AudioService;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.devbrackets.android.exomedia.service.AudioServiceBinder;
import com.devbrackets.android.exomedia.service.AudioServiceConfig;
import com.google.android.exoplayer2.util.NotificationUtil;

import com.velrilix.lasexta.R;

public final class PlayerNotificationFactory {
   private PlayerNotificationFactory() {
   }

   /**
    * Also turns off the chronometer and sets low priority with no badge. A smallIcon of 0 keeps
    * the manager's default icon.
    */
   private static void configureNotificationManager(PlayerNotificationManager manager, int color, int smallIcon) {
      manager.setUseNextAction(false);
      manager.setUsePreviousAction(false);
      manager.setUseNextActionInCompactView(false);
      manager.setUsePreviousActionInCompactView(false);
      manager.setUseFastForwardAction(false);
      manager.setUseFastForwardActionInCompactView(false);
      manager.setUseRewindAction(false);
      manager.setUseRewindActionInCompactView(false);
      manager.setUsePlayPauseActions(false);
      manager.setUseStopAction(false);
      manager.setUseChronometer(false);
      manager.setColor(color);
      manager.setPriority(NotificationCompat.PRIORITY_LOW);
      manager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
      if(smallIcon != 0) {
         manager.setSmallIcon(smallIcon);
      }

   }

   public static PlayerNotificationManager createNotificationManager(CustomActionsProvider actionsProvider, Context context, AudioServiceConfig serviceConfig, AudioServiceBinder serviceBinder, AudioService service) {
      // The channel must exist before a notification is posted on it, and the builder below uses
      // the same channel id.
      NotificationUtil.createNotificationChannel(context, "ReproductorChannelV3", R.string.player_channel_name, R.string.player_channel_description, NotificationUtil.IMPORTANCE_LOW);
      PlayerNotificationManager manager = buildNotificationManager(actionsProvider, context, serviceConfig, serviceBinder, service);
      // serviceConfig.getColor() is treated as a color resource id; 0 means unset and leaves the
      // color red.
      int color = Color.RED;
      if(serviceConfig.getColor() != 0) {
         color = ContextCompat.getColor(context, serviceConfig.getColor());
      }

      configureNotificationManager(manager, color, serviceConfig.getSmallIcon());
      return manager;
   }

   private static PlayerNotificationManager buildNotificationManager(CustomActionsProvider actionsProvider, Context context, AudioServiceConfig serviceConfig, AudioServiceBinder serviceBinder, AudioService service) {
      // Notification id 3425 is fixed, so the manager always posts into the same notification
      // slot.
      return (new PlayerNotificationManager.Builder(context, 3425, "ReproductorChannelV3")).setMediaDescriptionAdapter(new NotificationMediaAdapter(context, serviceConfig.getMediaItem())).setNotificationListener(new PlayerNotificationManager.NotificationListener() {
         @Override
         public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
            // Only ongoing notifications promote the service to the foreground. The binder keeps
            // the notification and its id so they can be looked up later.
            if(ongoing) {
               serviceBinder.setNotification(notification);
               serviceBinder.setNotificationId(notificationId);
               service.startForeground(notificationId, notification);
            }

         }

         @Override
         public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
            // Clears the binder only when the cancelled id is the one it stored, so a cancel for
            // another id leaves it intact.
            if(serviceBinder != null && serviceBinder.getNotificationId() != null && serviceBinder.getNotificationId().intValue() == notificationId) {
               serviceBinder.setNotificationId(null);
               serviceBinder.setNotification(null);
            }

         }
      }).setCustomActionReceiver(actionsProvider).build();
   }
}
