/*
 * Inflates layout/layout and keeps its action button, failing at construction if the layout has no
 * such id.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/layout, as view binding gives them.
 */
class LayoutBinding private constructor(val root: View) {
    val actionButton: Button = ViewCompat.requireViewById(root, R.id.action_button)

    companion object {
        // Passing the parent lets the root's layout params be built even when it stays unattached.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LayoutBinding(inflater.inflateLayout(R.layout.layout, parent, attachToParent))
    }
}
