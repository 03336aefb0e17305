/*
 * A controller dialog fragment that creates the custom controller dialog in place of the default
 * one. It keeps a reference to that dialog so callers can reach it.
 */
package com.devbrackets.android.chromecast.mediaroutedialog;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class CustomMediaRouteControllerDialogFragment
        extends MediaRouteControllerDialogFragment {

    /**
     * Null until onCreateControllerDialog runs, so the getter returns null before then.
     */
    private CustomMediaRouteControllerDialog mControllerDialog;

    public CustomMediaRouteControllerDialog getControllerDialog() {
        return mControllerDialog;
    }

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context,
                                                               Bundle savedInstanceState) {
        mControllerDialog = new CustomMediaRouteControllerDialog(context);
        return mControllerDialog;
    }


    /**
     * A public no-argument constructor lets the framework recreate the fragment after a
     * configuration change.
     */
    public CustomMediaRouteControllerDialogFragment() {
        super();
    }
}
