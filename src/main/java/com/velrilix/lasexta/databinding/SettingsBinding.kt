/*
 * Inflates the settings screen and keeps its title, content container, list and progress view,
 * found in that order from the root.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/settings, as view binding gives them.
 */
class SettingsBinding private constructor(val root: View) {
    val appTitleView: TextView = ViewCompat.requireViewById(root, R.id.app_title_view)
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    val contentView: View = ViewCompat.requireViewById(root, R.id.content_view)
    val listView: ListView = ViewCompat.requireViewById(root, R.id.list_view)
    val progressView: View = ViewCompat.requireViewById(root, R.id.progress_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SettingsBinding(inflater.inflateLayout(R.layout.settings, parent, attachToParent))
    }
}
