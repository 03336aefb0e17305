/*
 * Inflates the alert choice question and keeps the radio group with its three options, all found
 * from the root at construction.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import com.velrilix.lasexta.R

/**
 * The views of layout/fragment_alerts_config_question, as view binding gives them.
 */
class FragmentAlertsConfigQuestionBinding private constructor(val root: View) {
    /**
     * The group and its buttons are looked up separately from the root; nothing here checks that
     * the buttons sit inside the group.
     */
    val radioGroup: RadioGroup = ViewCompat.requireViewById(root, R.id.radio_group)
    val radioAll: RadioButton = ViewCompat.requireViewById(root, R.id.radio_all)
    val radioImportant: RadioButton = ViewCompat.requireViewById(root, R.id.radio_important)
    val radioNone: RadioButton = ViewCompat.requireViewById(root, R.id.radio_none)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAlertsConfigQuestionBinding(inflater.inflateLayout(R.layout.fragment_alerts_config_question, parent, attachToParent))
    }
}
