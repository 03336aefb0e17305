/*
 * Feeds the title, subtitle, large icon and tap target for one MediaItemBasic to a
 * PlayerNotificationManager. The context is held weakly, so methods that need it may find it gone
 * and then skip their work. Artwork is fetched lazily. The first getCurrentLargeIcon call returns
 * null and starts a Glide load, whose bitmap is cached in artwork and handed to the manager's
 * callback. Later calls return the cached bitmap.
 */
package app.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.service.AudioService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.lang.ref.WeakReference;


public class NotificationMediaAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
   protected Bitmap artwork;
   /**
    * Kept between calls. If the context is neither an Activity nor an AudioService, the intent
    * from an earlier call is reused.
    */
   private Intent contentIntent = null;
   private WeakReference<Context> contextRef;
   private MediaItemBasic mediaItem;

   public NotificationMediaAdapter(Context context, MediaItemBasic mediaItem) {
      this.contextRef = new WeakReference<>(context);
      this.mediaItem = mediaItem;
   }

   private Context getContext() {
      return this.contextRef.get();
   }

   private String getArtworkUrl() {
      return this.mediaItem.getImageUrl();
   }

   private Drawable createPlaceholder() {
      return new ColorDrawable(Color.BLACK);
   }

   private void loadArtwork(String url, PlayerNotificationManager.BitmapCallback callback) {
      RequestOptions placeholderOptions = (new RequestOptions()).placeholder(this.createPlaceholder()).error(this.createPlaceholder());
      // override(256) requests a 256 by 256 pixel bitmap, and the black placeholder is set for
      // both loading and error.
      RequestOptions options = placeholderOptions.override(256);
      Glide.with(this.getContext()).asBitmap().apply(options).load(url).into(new CustomTarget<Bitmap>() {
         @Override
         public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            NotificationMediaAdapter.this.artwork = bitmap;
            callback.onBitmap(bitmap);
         }

         @Override
         public void onLoadCleared(Drawable placeholder) {
         }
      });
   }

   @Override
   public PendingIntent createCurrentContentIntent(Player player) {
      // An Activity context reopens its own class. SINGLE_TOP with CLEAR_TOP below brings an
      // existing instance to the front instead of stacking a new one.
      if(this.getContext() instanceof Activity) {
         this.contentIntent = new Intent(this.getContext(), this.getContext().getClass());
      } else if(this.getContext() instanceof AudioService) {
         this.contentIntent = ((AudioService)this.getContext()).getContentIntent();
      }

      PendingIntent pendingIntent;
      if(this.contentIntent != null && this.getContext() != null) {
         this.contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
         this.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         int flags;
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
         } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
         }

         // The fixed request code 321 with FLAG_UPDATE_CURRENT makes each call update the same
         // PendingIntent rather than create another. IMMUTABLE is added on Android 12 and later.
         pendingIntent = PendingIntent.getActivity(this.getContext(), 321, this.contentIntent, flags);
      } else {
         pendingIntent = null;
      }

      return pendingIntent;
   }

   @Override
   public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
      // A load starts only when no bitmap is cached, the item has an image URL and the context is
      // still alive.
      if(this.artwork == null && this.getArtworkUrl() != null && this.getContext() != null) {
         this.loadArtwork(this.getArtworkUrl(), callback);
      }

      return this.artwork;
   }

   @Override
   public CharSequence getCurrentSubText(Player player) {
      return PlayerNotificationManager.MediaDescriptionAdapter.super.getCurrentSubText(player);
   }

   @Override
   public String getCurrentContentTitle(Player player) {
      return this.mediaItem.getTitle();
   }

   @Override
   public String getCurrentContentText(Player player) {
      return this.mediaItem.getSubtitle();
   }
}
