/*
 * Inflates the error screen with no parent and finds its close button during construction, so a
 * layout without that id fails at inflate time.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/activity_error, as view binding gives them.
 */
class ActivityErrorBinding private constructor(val root: View) {
    val closeButton: Button = ViewCompat.requireViewById(root, R.id.close_button)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityErrorBinding(inflater.inflate(R.layout.activity_error, null, false))
    }
}
