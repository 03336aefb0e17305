/*
 * Inflates the direct audio layout through inflateLayout and looks up every listed view once, in
 * declaration order, when the binding is built. The open-app message and button are found inside
 * their own container.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/direct_audio, as view binding gives them.
 */
class DirectAudioBinding private constructor(val root: View) {
    /**
     * Searches from the layoutOpenApp view, so these ids need only exist under that container.
     */
    class LayoutOpenApp(root: View) {
        val tvOpenAppMessage: TextView = ViewCompat.requireViewById(root, R.id.tvOpenAppMessage)
        val btnOpenApp: Button = ViewCompat.requireViewById(root, R.id.btnOpenApp)
    }

    /**
     * Built before the views below, so a missing container is the first failure.
     */
    val layoutOpenApp = LayoutOpenApp(ViewCompat.requireViewById(root, R.id.layoutOpenApp))
    val layoutPlayer: View = ViewCompat.requireViewById(root, R.id.layoutPlayer)
    val layoutPlaceholder: View = ViewCompat.requireViewById(root, R.id.layoutPlaceholder)
    val btnPlayPause: ImageButton = ViewCompat.requireViewById(root, R.id.btnPlayPause)
    val tvTitle: TextView = ViewCompat.requireViewById(root, R.id.tvTitle)
    val tvDescription: TextView = ViewCompat.requireViewById(root, R.id.tvDescription)
    val ivPlayerHeader: ImageView = ViewCompat.requireViewById(root, R.id.ivPlayerHeader)
    val tvCurrentDate: TextView = ViewCompat.requireViewById(root, R.id.tvCurrentDate)
    val tvAudioTitle: TextView = ViewCompat.requireViewById(root, R.id.tvAudioTitle)
    val tvAudioSubtitle: TextView = ViewCompat.requireViewById(root, R.id.tvAudioSubtitle)
    val progressAudio: ProgressBar = ViewCompat.requireViewById(root, R.id.progressAudio)

    companion object {
        // The root is the layout's own root whether or not it is added to parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DirectAudioBinding(inflater.inflateLayout(R.layout.direct_audio, parent, attachToParent))
    }
}
