/*
 * Inflates the mini player layout and keeps its play and close buttons, its title and time text
 * and its progress bar, each looked up once and each required to exist.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/fragment_mini_player, as view binding gives them.
 */
class FragmentMiniPlayerBinding private constructor(val root: View) {
    val playButton: ImageButton = ViewCompat.requireViewById(root, R.id.play_button)
    val closeButton: ImageButton = ViewCompat.requireViewById(root, R.id.close_button)
    val titleText: TextView = ViewCompat.requireViewById(root, R.id.title_text)
    val timeText: TextView = ViewCompat.requireViewById(root, R.id.time_text)
    val progressBar: ProgressBar = ViewCompat.requireViewById(root, R.id.progress_bar)

    companion object {
        // Inflation uses the parent for layout params even when not attaching, so the root's size
        // from its XML applies.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMiniPlayerBinding(inflater.inflateLayout(R.layout.fragment_mini_player, parent, attachToParent))
    }
}
