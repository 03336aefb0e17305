package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a binding's layout: the root is always the layout's own, added to the parent when
 * asked to, as view binding does.
 */
internal fun LayoutInflater.inflateLayout(layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }
