/*
 * Static wrappers over VideoControls for Java callers.
 */
package com.velrilix.lasexta.util

import android.view.View
import com.devbrackets.android.exomedia.ui.widget.VideoControls

object VideoControlsUtils {
    /** Shows the full-screen button as the way out of full screen, or into it. */
    @JvmStatic
    fun setFullScreen(controls: VideoControls, fullScreen: Boolean) = controls.onFullScreenShrinkClick(!fullScreen)

    @JvmStatic
    fun setOnBackClickListener(controls: VideoControls, listener: View.OnClickListener) =
        controls.backButton.setOnClickListener(listener)
}
