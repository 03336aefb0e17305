package app.player;

import android.app.Notification;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.devbrackets.android.exomedia.service.AudioService;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.E_2;

import res.AppStrings;

public final class PlayerNotificationFactory {
   private PlayerNotificationFactory() {
   }

   /**
    * Every flag call here gets false. Only the color and the small icon come from the caller.
    */
   private static void configureNotificationManager(PlayerNotificationManager manager, int color, int smallIcon) {
      manager.E(false);
      manager.J(false);
      manager.H(false);
      manager.I(false);
      manager.A(false);
      manager.B(false);
      manager.F(false);
      manager.G(false);
      manager.C(false);
      manager.D(false);
      manager.v(false);
      manager.u(color);
      manager.y(-1);
      manager.t(0);
      // 0 means no icon resource, so none is set.
      if(smallIcon != 0) {
         manager.z(smallIcon);
      }

   }

   public static PlayerNotificationManager createNotificationManager(CustomActionsProvider actionsProvider, Context context, com.devbrackets.android.exomedia.service.g_2 serviceConfig, com.devbrackets.android.exomedia.service.f serviceBinder, AudioService service) {
      // This channel id string must match the one given to the builder below.
      E_2.a(context, "ReproductorChannelV3", AppStrings.channelName, AppStrings.channelDescription, 2);
      PlayerNotificationManager manager = buildNotificationManager(actionsProvider, context, serviceConfig, serviceBinder, service);
      // Fallback used when the config gives no color resource (0).
      int color = -65536;
      if(serviceConfig.c() != 0) {
         color = ContextCompat.getColor(context, serviceConfig.c());
      }

      configureNotificationManager(manager, color, serviceConfig.g());
      return manager;
   }

   private static PlayerNotificationManager buildNotificationManager(CustomActionsProvider actionsProvider, Context context, com.devbrackets.android.exomedia.service.g_2 serviceConfig, com.devbrackets.android.exomedia.service.f serviceBinder, AudioService service) {
      return (new PlayerNotificationManager.c_2(context, 3425, "ReproductorChannelV3")).c(new NotificationMediaAdapter(context, serviceConfig.e())).d(new PlayerNotificationManager.g_2() {
         @Override
         public void a(int notificationId, Notification notification, boolean ongoing) {
            // Only ongoing notifications are stored in serviceBinder and move the service to the
            // foreground.
            if(ongoing) {
               serviceBinder.P(notification);
               serviceBinder.Q(notificationId);
               service.startForeground(notificationId, notification);
            }

         }

         @Override
         public void b(int notificationId, boolean dismissedByUser) {
            // State is cleared only when the cancelled id is the stored one, so cancelling another
            // notification keeps the current one.
            if(serviceBinder != null && serviceBinder.u() != null && serviceBinder.u().intValue() == notificationId) {
               serviceBinder.Q(null);
               serviceBinder.P(null);
            }

         }
      }).b(actionsProvider).a();
   }
}
