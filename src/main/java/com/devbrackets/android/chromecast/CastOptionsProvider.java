/*
 * Builds the Cast framework options: the receiver application id comes from the ChromeCastManager
 * when it holds one, otherwise from the chromecast_id string resource, and the supported namespace
 * list is empty.
 */
package com.devbrackets.android.chromecast;

import android.content.Context;
import android.text.TextUtils;

import com.velrilix.lasexta.R;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link OptionsProvider} to fetch the
 * current {@link CastOptions}
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        ChromeCastManager chromeCastManager = ChromeCastManager.getInstance(context);
        String idChrome = chromeCastManager.getIdChromeForReceiverapplication();

        // TextUtils.isEmpty counts both null and a zero-length id as missing, so either case falls
        // back to the string resource.
        return new CastOptions.Builder()
                .setReceiverApplicationId(TextUtils.isEmpty(idChrome) ? context.getString(R.string.chromecast_id) : idChrome)
                .setSupportedNamespaces(new ArrayList<String>())
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null instead of a list, so no session providers are added here.
        return null;
    }
}
