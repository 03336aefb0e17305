/*
 * Adapts the activity's adsParams to the FreeWheel provider interface, forwarding each state
 * request unchanged and returning its map.
 */
package com.velrilix.lasexta.ui.detail

import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelParamsProvider
import java.util.HashMap

class NewsDetailFreeWheelParams(private val activity: NewsDetailActivity) : FreeWheelParamsProvider {
    override fun getParamsFor(state: Int): HashMap<String, String> {
        return activity.adsParams.getParamsFor(state)
    }
}
