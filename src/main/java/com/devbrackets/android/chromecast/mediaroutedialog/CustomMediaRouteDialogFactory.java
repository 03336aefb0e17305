package com.devbrackets.android.chromecast.mediaroutedialog;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

public class CustomMediaRouteDialogFactory extends MediaRouteDialogFactory {

    /**
     * One eagerly created instance, shared through getDefault.
     */
    private static final CustomMediaRouteDialogFactory sDefault =
            new CustomMediaRouteDialogFactory();

    /**
     * Gets the default factory instance.
     */
    public static CustomMediaRouteDialogFactory getDefault() {
        return sDefault;
    }

    @NonNull
    @Override
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        // The controller dialog is the customised one, which shows the item being cast.
        return new CustomMediaRouteControllerDialogFragment();
    }

    public void getCustomMediaRouteControllerDialog() {

    }
}
