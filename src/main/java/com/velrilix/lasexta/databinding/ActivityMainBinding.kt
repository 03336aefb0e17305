/*
 * Inflates the main screen with no parent and looks up the toolbar and the included tabs layout as
 * soon as the binding is built.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import com.velrilix.lasexta.R

/**
 * The views of layout/activity_main, as view binding gives them, with those of the included
 * layout/view_tabs.
 */
class ActivityMainBinding private constructor(val root: View) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    /**
     * An include tag's id replaces the id of the included root, so tabs_include finds that root
     * and the tab layout is then looked up inside it.
     */
    val tabsInclude = ViewTabsBinding(ViewCompat.requireViewById(root, R.id.tabs_include))

    class ViewTabsBinding(val root: View) {
        val tabLayout: TabLayout = ViewCompat.requireViewById(root, R.id.tab_layout)
    }

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
