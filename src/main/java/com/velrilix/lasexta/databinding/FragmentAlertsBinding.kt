/*
 * Inflates the alerts list layout, optionally adding it to a parent, and keeps its recycler and
 * progress views, both of which must exist.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrilix.lasexta.R

/**
 * The views of layout/fragment_alerts, as view binding gives them.
 */
class FragmentAlertsBinding private constructor(val root: View) {
    val recycler: RecyclerView = ViewCompat.requireViewById(root, R.id.recycler)
    val progress: View = ViewCompat.requireViewById(root, R.id.progress)

    companion object {
        // With attachToParent true and a null parent, the root is simply left unattached.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAlertsBinding(inflater.inflateLayout(R.layout.fragment_alerts, parent, attachToParent))
    }
}
