/*
 * A MediaRouteButton whose remote indicator is swapped at construction for a grey drawable by
 * writing the parent's private mRemoteIndicator field through reflection. The shorter constructors
 * chain to the three-argument one, so each instance gets the swap.
 */
package com.devbrackets.android.chromecast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.mediarouter.app.MediaRouteButton;

import com.velrilix.lasexta.R;

import java.lang.reflect.Field;

public class CustomMediaRouteButton extends MediaRouteButton {
    private static final String TAG = "CustomMediaRouteButton";

    public CustomMediaRouteButton(Context context) {

        this(context, null);
    }

    public CustomMediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mediaRouteButtonStyle);
    }

    public CustomMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_mr_button_grey));
    }

    //replaces the private remote indicator drawable through reflection to change the chromecast icon
    @Override
    public void setRemoteIndicatorDrawable(Drawable d) {
        try {
            Class<?> routeButtonClass = MediaRouteButton.class;
            // Looked up on MediaRouteButton itself because getDeclaredField finds only fields
            // declared in that exact class; if it fails, the exception is logged and the icon
            // stays unchanged.
            Field f = routeButtonClass.getDeclaredField("mRemoteIndicator");
            f.setAccessible(true);
            Drawable oldHomeDrawable = (Drawable) f.get(this);
            if (oldHomeDrawable != null) {
                // Detaching the old drawable stops it from invalidating this view after
                // replacement.
                oldHomeDrawable.setCallback(null);
                unscheduleDrawable(oldHomeDrawable);
            }
            f.set(this, d);
            if (d != null) {
                // The new drawable takes this view's state and visibility so it draws like one the
                // parent set.
                d.setCallback(this);
                d.setState(getDrawableState());
                d.setVisible(getVisibility() == VISIBLE, false);
            }
        } catch (Exception e) {
            Log.e(TAG, "problem changing drawable:"+e.getMessage());
        }
        // Runs whether or not reflection succeeded.
        refreshDrawableState();
    }

}
