/*
 * Inflates the update screen with no parent and finds its message text and its two buttons in
 * declaration order, throwing IllegalArgumentException at the first id the layout lacks.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/activity_update, as view binding gives them.
 */
class ActivityUpdateBinding private constructor(val root: View) {
    val messageText: TextView = ViewCompat.requireViewById(root, R.id.message_text)
    val cancelButton: Button = ViewCompat.requireViewById(root, R.id.cancel_button)
    val updateButton: Button = ViewCompat.requireViewById(root, R.id.update_button)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityUpdateBinding(inflater.inflate(R.layout.activity_update, null, false))
    }
}
