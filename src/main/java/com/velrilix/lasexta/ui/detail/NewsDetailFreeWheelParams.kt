package com.velrilix.lasexta.ui.detail

import com.devbrackets.android.exomedia.plugins.freewheel.w
import java.util.HashMap

class NewsDetailFreeWheelParams(private val activity: NewsDetailActivity) : w {
    /**
     * Looks up the activity's ads params for the given state on every call.
     */
    override fun a(state: Int): HashMap<String, String> {
        return activity.adsParams.getParamsFor(state)
    }
}
