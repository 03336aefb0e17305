/*
 * Acts as the click listener of a full-screen button. Each click reads the activity's current
 * orientation and requests the other one, and the activity's configuration change does the rest.
 */
package com.devbrackets.android.exomedia.ui.fullscreen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;

/**
 * Full screen of a player shown in portrait: its button turns the screen to landscape, where the
 * video fills it, and back.
 */
public class FullScreenHandler implements View.OnClickListener {
    private final Activity activity;
    public final VideoControls videoControls;

    public FullScreenHandler(Activity activity, VideoControls controls) {
        this.activity = activity;
        this.videoControls = controls;
    }

    @Override
    public void onClick(View v) {
        // Only landscape counts as full screen; any other orientation, including square or
        // undefined, leads to a landscape request.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            exitFullScreen();
        } else {
            // The sensor variant allows either landscape side. The request stays in force after
            // the click, so rotating the device does not bring the screen back to portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Leaves full screen: back to portrait.
     */
    public void exitFullScreen() {
        // Locks the screen to portrait on either side, chosen by the sensor, so rotating the
        // device does not re-enter full screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
}
