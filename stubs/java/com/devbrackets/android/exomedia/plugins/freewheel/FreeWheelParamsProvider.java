package com.devbrackets.android.exomedia.plugins.freewheel;

import java.util.HashMap;

/**
 * Stand-in for the FreeWheel ads plugin's parameters source (the FreeWheel SDK is not in the
 * code): the key-values of the ad request for a slot.
 */
public interface FreeWheelParamsProvider {
    HashMap<String, String> getParamsFor(int state);
}
