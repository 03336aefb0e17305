/*
 * Delivers each broadcast through Robolectric's usual receiver shadow, but with the context that
 * ShadowOuterContextImpl recorded when the receiver was registered.
 */
package org.robolectric.shadows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Robolectric's broadcast receiver, given each broadcast with the context that registered it, as
 * Android does, where Robolectric gives it the sender's.
 */
@Implements(BroadcastReceiver.class)
public class ShadowRegisteredReceiver extends ShadowBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        // A receiver with no recorded context, such as one whose registration never went through
        // ShadowOuterContextImpl, still gets the sender's context.
        Context registered = ShadowOuterContextImpl.registeredBy.get(receiver);
        super.onReceive(registered != null ? registered : context, intent, abort);
    }
}
