// Stand-in for Adobe Experience Platform's MobileCore, which no registry here serves: instead of
// sending each tracked action with its context data to Adobe, it writes them to the log.
package com.adobe.marketing.mobile;

import android.util.Log;

import java.util.Map;

public class MobileCore {
    private MobileCore() {
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.i("MobileCore", "trackAction " + action + " " + contextData);
    }
}
