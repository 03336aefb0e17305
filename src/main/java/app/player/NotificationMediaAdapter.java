package app.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.b_2;
import com.bumptech.glide.request.g_2;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.service.AudioService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.lang.ref.WeakReference;

import playerui.DescriptionDefaults;

public class NotificationMediaAdapter implements PlayerNotificationManager.e {
   protected Bitmap artwork;
   private Intent contentIntent = null;
   /**
    * The context is held weakly so the adapter does not keep it alive, which means getContext()
    * can return null.
    */
   private WeakReference contextRef;
   private MediaItemBasic mediaItem;

   public NotificationMediaAdapter(Context context, MediaItemBasic mediaItem) {
      this.contextRef = new WeakReference(context);
      this.mediaItem = mediaItem;
   }

   private Context getContext() {
      return (Context)this.contextRef.get();
   }

   private String getArtworkUrl() {
      return this.mediaItem.b();
   }

   private Drawable createPlaceholder() {
      // An opaque black drawable, with a new instance each time it is used.
      return new ColorDrawable(ViewCompat.MEASURED_STATE_MASK);
   }

   private void loadArtwork(String url, PlayerNotificationManager.b_2 callback) {
      g_2 placeholderOptions = (g_2)((g_2)(new g_2()).T(this.createPlaceholder())).g(this.createPlaceholder());
      g_2 options = (g_2)placeholderOptions.R(256);
      b_2.t(this.getContext()).f().a(options).w0(url).q0(new s0.c_2() {
         @Override
         public void a(Object resource, t0.d_2 transition) {
            this.d((Bitmap)resource, transition);
         }

         public void d(Bitmap bitmap, t0.d_2 transition) {
            // The bitmap is cached before the callback so later calls return it directly.
            NotificationMediaAdapter.this.artwork = bitmap;
            callback.a(bitmap);
         }

         @Override
         public void j(Drawable placeholder) {
         }
      });
   }

   @Override
   public PendingIntent a(Player player) {
      // An Activity context reopens its own class, and AudioService supplies its own intent. Any
      // other context keeps the previous contentIntent, or none.
      if(this.getContext() instanceof Activity) {
         this.contentIntent = new Intent(this.getContext(), this.getContext().getClass());
      } else if(this.getContext() instanceof AudioService) {
         this.contentIntent = ((AudioService)this.getContext()).k();
      }

      PendingIntent pendingIntent;
      if(this.contentIntent != null) {
         // SINGLE_TOP and CLEAR_TOP bring an existing instance forward instead of stacking a new
         // one.
         this.contentIntent.addFlags(536870912);
         this.contentIntent.addFlags(67108864);
         int flags;
         if(Build.VERSION.SDK_INT >= 31) {
            // FLAG_IMMUTABLE is required from API 31. FLAG_UPDATE_CURRENT keeps one PendingIntent
            // under code 321 and refreshes its extras.
            flags = 67108864 | 134217728;
         } else {
            flags = 134217728;
         }

         pendingIntent = PendingIntent.getActivity(this.getContext(), 321, this.contentIntent, flags);
      } else {
         pendingIntent = null;
      }

      return pendingIntent;
   }

   @Override
   public Bitmap c(Player player, PlayerNotificationManager.b_2 callback) {
      // The first call returns null and starts a background load. Any call before that load
      // finishes starts another one. A null URL means no artwork is ever loaded.
      if(this.artwork == null && this.getArtworkUrl() != null) {
         this.loadArtwork(this.getArtworkUrl(), callback);
      }

      return this.artwork;
   }

   @Override
   public CharSequence e(Player player) {
      return DescriptionDefaults.subText(this, player);
   }

   @Override
   public String d(Player player) {
      return this.mediaItem.j();
   }

   @Override
   public String b(Player player) {
      return this.mediaItem.k();
   }
}
