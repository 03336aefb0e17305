/*
 * Takes over Robolectric's ContextImpl shadow for receiver registration. Every registerReceiver
 * overload funnels into register, which works out the context that should later receive the
 * broadcast and records it in registeredBy. The call is then handed to Robolectric's
 * instrumentation unchanged. When the outer context is the application, the activity is found
 * through lifecycle callbacks installed once per application. ShadowRegisteredReceiver reads
 * registeredBy when a broadcast is delivered.
 */
package org.robolectric.shadows;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Robolectric's ContextImpl, noting for each broadcast receiver the context that registered it,
 * which Android hands the receiver (ShadowRegisteredReceiver does it here; Robolectric hands it
 * the sender's). Robolectric gives every activity the application's ContextImpl, whose outer
 * context is the application: the activity that registers is the one in the midst of its
 * creation, start or resume.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowOuterContextImpl extends ShadowContextImpl {
    /**
     * One single-slot array per application, shared with the callbacks that fill it; weak keys let
     * an application from an earlier test be collected along with its entry.
     */
    private static final Map<Application, Activity[]> registering = new WeakHashMap<>();
    /**
     * Maps each receiver to the context it should be given, and is package-private so that
     * ShadowRegisteredReceiver can read it. Weak keys drop an entry once its receiver is
     * unreachable, and a receiver registered again is overwritten with the newer context.
     */
    static final Map<BroadcastReceiver, Context> registeredBy = new WeakHashMap<>();

    /**
     * The ContextImpl this shadow stands for, filled in by Robolectric.
     */
    @RealObject
    private Context context;

    /**
     * computeIfAbsent installs the callbacks only on the first call for an application, and later
     * calls just read the slot. An activity already past its pre hook at that first call is not
     * seen, so a receiver registered at that moment is mapped to the application.
     */
    private static Activity registeringActivity(Application application) {
        return registering.computeIfAbsent(application, app -> {
            Activity[] current = new Activity[1];
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Pre hooks set the slot and post hooks clear it, so it is non-null only while a
                // create, start or resume is running; a receiver registered from pause, stop or
                // destroy finds null.
                @Override public void onActivityPreCreated(Activity activity, Bundle state) { current[0] = activity; }
                @Override public void onActivityCreated(Activity activity, Bundle state) { }
                @Override public void onActivityPostCreated(Activity activity, Bundle state) { current[0] = null; }
                @Override public void onActivityPreStarted(Activity activity) { current[0] = activity; }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityPostStarted(Activity activity) { current[0] = null; }
                @Override public void onActivityPreResumed(Activity activity) { current[0] = activity; }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPostResumed(Activity activity) { current[0] = null; }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
            return current;
        })[0];
    }

    private Intent register(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        ShadowInstrumentation instrumentation =
                Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        // getOuterContext is not in the public SDK, so it is called by reflection.
        Context outer = ReflectionHelpers.callInstanceMethod(context, "getOuterContext");
        // Only an application as outer context triggers the lookup; any other outer context is
        // kept as the one to hand over.
        Activity activity = outer instanceof Application ? registeringActivity((Application) outer) : null;
        // A null receiver only asks for the current sticky intent, so nothing is mapped for it.
        if (receiver != null) {
            // Falls back to the outer context when no activity is in the middle of its lifecycle.
            registeredBy.put(receiver, activity != null ? activity : outer);
        }
        // Robolectric still registers with the outer context, so its own bookkeeping is unchanged;
        // only the context given at delivery is swapped.
        return instrumentation.registerReceiver(receiver, filter, permission, handler, flags, outer);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return register(receiver, filter, null, null, 0);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return register(receiver, filter, null, null, flags);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler) {
        return register(receiver, filter, permission, handler, 0);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        return register(receiver, filter, permission, handler, flags);
    }
}
